/*
 * Round-trips PayInfo, WithdrawalInfo, GameCenterSettings and GRParams through a Bundle that is
 * written to a Parcel and read back, checking that every value survives. It also checks that
 * PayInfo refuses an empty or null order. The Parcel step matters because a Bundle kept in memory
 * hands back the same object without serializing it.
 */
package com.nearme.game.sdk.common.model.biz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import android.os.Bundle;
import android.os.Parcel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.Serializable;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class RequestParamsTest {

    /**
     * Serializes value the way it crosses a process boundary: writeToParcel flattens the bundle,
     * and readBundle rebuilds new objects with this class loader, which must be able to load the
     * model classes.
     */
    private static Serializable throughParcel(Serializable value) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("value", value);
        Parcel parcel = Parcel.obtain();
        bundle.writeToParcel(parcel, 0);
        // Rewinds to the start; without it readBundle would begin at the end of the written data.
        parcel.setDataPosition(0);
        Bundle read = parcel.readBundle(RequestParamsTest.class.getClassLoader());
        parcel.recycle();
        return read.getSerializable("value");
    }

    @Test
    public void parametersTravelThroughABundle() {
        PayInfo pay = new PayInfo("order-1", "attach", 600);
        // Set after construction, so the round trip also covers a value that comes from a setter.
        pay.setType(PayInfo.TYPE_DIRECT_CHARGE);
        PayInfo payRead = (PayInfo) throughParcel(pay);
        assertEquals(Arrays.asList("order-1", "attach", 600, PayInfo.TYPE_DIRECT_CHARGE),
            Arrays.asList(payRead.getOrder(), payRead.getAttach(), payRead.getAmount(), payRead.getType()));

        // Every builder field gets a distinct value, so a field that serialization dropped or
        // swapped shows up in the list comparison.
        WithdrawalInfo withdrawal = new WithdrawalInfo.Builder().pkg("p").sign("s").timestamp("t").region("r")
            .signType("st").ssoid("so").amount(100).currency("c").cpOrderId("o").callbackUrl("u")
            .callbackData("d").accountId("a").accountType("at").phone("ph").walletType("w").build();
        WithdrawalInfo w = (WithdrawalInfo) throughParcel(withdrawal);
        List<Object> fields = Arrays.<Object>asList(w.getPkg(), w.getSign(), w.getTimestamp(), w.getRegion(),
            w.getSignType(), w.getSsoid(), w.getAmount(), w.getCurrency(), w.getCpOrderId(), w.getCallbackUrl(),
            w.getCallbackData(), w.getAccountId(), w.getAccountType(), w.getPhone(), w.getWalletType());
        assertEquals(Arrays.<Object>asList("p", "s", "t", "r", "st", "so", 100, "c", "o", "u", "d", "a", "at", "ph", "w"),
            fields);

        // Flags are mixed true, false, true, so swapped booleans would not compare equal.
        GameCenterSettings settings = (GameCenterSettings) throughParcel(
            new GameCenterSettings(true, "key", "secret", false, true, PayInfo.TYPE_NOARMAL_PAY));
        assertEquals(Arrays.<Object>asList(true, "key", "secret", false, true, PayInfo.TYPE_NOARMAL_PAY),
            Arrays.<Object>asList(settings.isSingleGame(), settings.getApp_key(), settings.getApp_secret(),
                settings.isDebugModel(), settings.isOrientationPort(), settings.payGameType));

        GRParams gr = (GRParams) throughParcel(new GRParams("origin", "secret"));
        assertEquals(Arrays.asList("origin", "secret"), Arrays.asList(gr.getOrigin(), gr.getSecret()));
    }

    @Test
    public void payInfoRefusesAnEmptyOrder() {
        // Both empty and null orders must throw some RuntimeException at construction; the subtype
        // is not pinned.
        assertThrows(RuntimeException.class, () -> new PayInfo("", "attach", 600));
        assertThrows(RuntimeException.class, () -> new PayInfo(null, "attach", 600));
    }
}
