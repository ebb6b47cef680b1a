/*
 * Launches MainActivity through create, start and resume, then prints its class name, title and
 * the pick button's label. It asserts nothing, so it fails only if the launch or the button lookup
 * throws.
 */
package com.fennolor.photoeditor.armysuitephotoeditor;

import android.app.Activity;
import android.widget.Button;

import com.fennolor.photoeditor.armysuitephotoeditor.Activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The host's part: Robolectric has no launcher, so this starts the launcher activity the way the
 * manifest names it and prints which screen is up. Run it with mvn test -Dtest=Start.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

    @Test
    public void start() {
        Activity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        Button pick = (Button) activity.findViewById(R.id.btn_pick);
        // getLocalClassName() gives the class name relative to the app's package.
        System.out.println("Screen up: " + activity.getLocalClassName() + " (" + activity.getTitle()
                + "), button \"" + pick.getText() + "\"");
    }
}
