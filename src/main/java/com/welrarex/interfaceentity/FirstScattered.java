/*
 * Starts the given activity class from the supplied context with a plain explicit Intent, adding
 * no extras or flags.
 */
package com.welrarex.interfaceentity;

import android.content.Context;
import android.content.Intent;

import com.welrarex.inteface.IScattered;

public class FirstScattered implements IScattered {

    @Override
    public void startActivity(Context con,Class TotalActivity) {
        Intent intent = new Intent(con, TotalActivity);
        con.startActivity(intent);
    }
}
