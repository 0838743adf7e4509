// Stand-in for the game's own activity, which is built with an engine and is not part of this project:
// a plain activity that only lets the paywall open it.
package com.runner3d.rider202;

import android.app.Activity;

public class Runn3d extends Activity {
}
