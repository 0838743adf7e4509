package com.android.vending.v4.billing;

import static com.android.vending.v4.billing.AppStart.installStore;
import static com.android.vending.v4.billing.AppStart.launch;
import static com.android.vending.v4.billing.AppStart.next;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.vending.billing.InAppBillingService;
import com.runner3d.rider202.Runn3d;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.function.Predicate;

@RunWith(RobolectricTestRunner.class)
public class PaywallTest {

    /**
     * Made fresh in setUp for every test, so ownership never carries from one test to the next.
     */
    private InAppBillingService store;

    @Before
    public void setUp() {
        store = installStore();
    }

    /**
     * The cast holds only while nothing is owned, because only then does the splash open
     * MainAward.
     */
    private MainAward openPaywall() throws ReflectiveOperationException {
        return (MainAward) next(launch());
    }

    /**
     * Depth-first, parent before children, returning the first view the predicate accepts, or
     * null; views that are not ViewGroups are tested only themselves.
     */
    private static View find(View view, Predicate<View> wanted) {
        if (wanted.test(view)) return view;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), wanted);
            if (found != null) return found;
        }
        return null;
    }

    /**
     * The click goes to the matching label's parent, which takes the click for the whole button; a
     * text that matches no TextView leaves find with null and throws NullPointerException.
     */
    private static void clickButtonWithText(ContinueDialog dialog, String text) {
        ((View) find(dialog.getWindow().getDecorView(),
                v -> v instanceof TextView && text.contentEquals(((TextView) v).getText())).getParent()).performClick();
    }

    /**
     * Gives the simple class name of the single root view set as content, or null when there are
     * none or several.
     */
    private static String contentOf(Activity activity) {
        ViewGroup content = activity.findViewById(android.R.id.content);
        return content.getChildCount() == 1 ? content.getChildAt(0).getClass().getSimpleName() : null;
    }

    @Test
    public void splashOpensThePaywallWhenNothingIsOwned() throws ReflectiveOperationException {
        Activity splash = launch();
        assertEquals("LinearLayout", contentOf(splash));
        assertFalse(splash.isFinishing());
        Activity award = next(splash);
        assertTrue(award instanceof MainAward);
        assertEquals("RelativeLayout", contentOf(award));
    }

    @Test
    public void splashOpensTheGameWhenTheSecondProductIsOwned() throws ReflectiveOperationException {
        store.own(Config.PRODUCT_ID_IAP_2, "inapp");
        assertTrue(next(launch()) instanceof Runn3d);
    }

    @Test
    public void continueBuysTheFirstProduct() throws ReflectiveOperationException {
        MainAward award = openPaywall();
        award.btnContinue.performClick();
        // With nothing owned the stub answers the buy request with billing unavailable, so the
        // paywall shows its error toast.
        assertEquals("Buy Error", ShadowToast.getTextOfLatestToast());
        assertFalse(award.isPurchased);

        // Now the stub answers "already owned" for this product, which the paywall takes as a
        // purchase.
        store.own(Config.PRODUCT_ID_IAP, "inapp");
        award.btnContinue.performClick();
        assertTrue(award.isPurchased);
    }

    @Test
    public void closeShowsTheDialogWhoseButtonsBuyAndWhoseCloseOpensTheGame() throws ReflectiveOperationException {
        MainAward award = openPaywall();
        award.btnClose.performClick();
        ContinueDialog dialog = award.dialogContinue;
        assertTrue(dialog.isShowing());
        assertFalse(shadowOf(dialog).isCancelableOnTouchOutside());

        // Only the second product is owned, so "TRY FOR FREE" staying unpurchased shows that it
        // asks for another product, while the monthly button asks for this one.
        store.own(Config.PRODUCT_ID_IAP_2, "inapp");
        clickButtonWithText(dialog, "TRY FOR FREE");
        assertFalse(award.isPurchased);
        clickButtonWithText(dialog, "1 MONTH $14.99");
        assertTrue(award.isPurchased);

        // The dialog ignores back, and it can't be cancelled by touching outside it, so its close
        // image is the only way out.
        dialog.onBackPressed();
        assertTrue(dialog.isShowing());
        // The first ImageView found is the dialog's close control; closing it finishes the paywall
        // and starts the game.
        find(dialog.getWindow().getDecorView(), v -> v instanceof ImageView).performClick();
        assertFalse(dialog.isShowing());
        assertTrue(award.isFinishing());
        assertEquals(Runn3d.class.getName(), shadowOf(award).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aSignedPurchaseResultFailsTheLicenceCheck() throws Exception {
        MainAward award = openPaywall();
        String purchase = new JSONObject().put("productId", Config.PRODUCT_ID_IAP).put("purchaseToken", "t").toString();
        // The purchase data is well formed for the first product, yet the non-empty signature
        // alone makes the paywall reject it.
        award.onActivityResult(32459, Activity.RESULT_OK, new Intent().putExtra("RESPONSE_CODE", 0)
                .putExtra("INAPP_PURCHASE_DATA", purchase).putExtra("INAPP_DATA_SIGNATURE", "c2lnbmF0dXJl"));
        assertEquals("Buy Error", ShadowToast.getTextOfLatestToast());
        assertFalse(award.isPurchased);
    }

    @Test
    public void backDoesNothing() throws ReflectiveOperationException {
        Activity splash = launch();
        splash.onBackPressed();
        assertFalse(splash.isFinishing());
        MainAward award = openPaywall();
        award.onBackPressed();
        assertFalse(award.isFinishing());
    }

    @Test
    @org.robolectric.annotation.Config(qualifiers = "xhdpi")
    public void dpScaleWithTheScreenDensity() {
        // xhdpi has a density of 2, so 10 dp gives 10 × 2 = 20 px.
        assertEquals(20, Utils.dpToPx(RuntimeEnvironment.getApplication(), 10));
    }

    @Test
    public void getClassFindsAClassByNameOrNull() throws ReflectiveOperationException {
        Activity splash = launch();
        // getClass resolves a full class name to the loaded class and gives null for a name that
        // does not load.
        assertSame(Runn3d.class, ((BaseActivity) splash).getClass("com.runner3d.rider202.Runn3d"));
        assertNull(((BaseActivity) splash).getClass("com.runner3d.rider202.NoSuchClass"));
    }
}
