package com.pelnoria.union.android.plugin.uc;

import android.app.Activity;

import com.pelnoria.union.android.entity.ProductInfo;
import com.pelnoria.union.android.plugin.IPay;

/**
 * IPay for the UC channel that forwards to the UCSDK singleton.
 */
public class UCPay implements IPay {
    private Activity context;

    public UCPay(Activity context) {
        this.context = context;
    }

    @Override
    public void pay(ProductInfo productInfo) {
        UCSDK.getInstance().pay(context, productInfo);
    }
}
