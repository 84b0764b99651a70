// Stand-in for Baidu Frontia's application base class: a plain Application; initialising Frontia
// does nothing, as no Frontia service is here.
package com.baidu.frontia;

import android.app.Application;
import android.content.Context;

public class FrontiaApplication extends Application {

    public static void initFrontiaApplication(Context context) {
    }
}
