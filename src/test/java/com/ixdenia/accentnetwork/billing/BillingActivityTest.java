/*
 * Drives BillingActivity under Robolectric and reads its Compose UI through the semantics tree
 * instead of views. StandInPlayStore is static: it is reset before each test, then given offers or
 * purchases, and its answers can be held back and released. launch builds the activity from an
 * explicit intent, and idle runs the main looper so billing answers and recomposition finish
 * before anything is read. root finds the Compose host under the decor view; texts flattens every
 * text in a subtree; nodeWithText and nodeWithContentDescription find clickable nodes that click
 * then fires.
 */
package com.ixdenia.accentnetwork.billing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import androidx.compose.ui.platform.ViewRootForTest;
import androidx.compose.ui.semantics.AccessibilityAction;
import androidx.compose.ui.semantics.SemanticsActions;
import androidx.compose.ui.semantics.SemanticsConfigurationKt;
import androidx.compose.ui.semantics.SemanticsNode;
import androidx.compose.ui.semantics.SemanticsProperties;
import androidx.compose.ui.text.AnnotatedString;
import app.billing.BillingComposables;
import app.billing.BillingViewModel;
import com.android.billingclient.api.StandInPlayStore;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import kotlin.jvm.functions.Function0;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** The paywall as the map's "Subscribe" starts it, against the Play Billing stand-in. */
@RunWith(RobolectricTestRunner.class)
public class BillingActivityTest {

    @Before
    public void emptyStore() {
        // The store is static, so offers, purchases, held answers and launched tokens would
        // otherwise leak between tests.
        StandInPlayStore.reset();
    }

    @Test
    public void paywallListsOffersWithPricesAndLaunchesTheChosenOffer() {
        offerMonthlyAndYearly();
        BillingActivity activity = launch();
        idle();

        List<String> texts = texts(root(activity));
        assertTrue(texts.toString(), texts.contains("Subscribe to Pro features!"));
        assertTrue(texts.toString(), texts.containsAll(List.of("Monthly payment", "€1.99", "Yearly payment", "€19.99")));

        // Finds the clickable node holding the offer's text; firing it must launch exactly that
        // offer's token.
        click(nodeWithText(root(activity), "Yearly payment"));
        idle();
        assertEquals(Collections.singletonList("token-yearly"), StandInPlayStore.launchedOfferTokens());
        // Starting the purchase flow does not close the paywall.
        assertFalse(activity.isFinishing());
    }

    @Test
    public void loadingScreenUntilBillingAnswers() {
        offerMonthlyAndYearly();
        // Held before launch, so the first composition happens with no answer from the store.
        StandInPlayStore.holdAnswers();
        BillingActivity activity = launch();
        idle();

        // Play has not answered yet
        assertEquals(List.of(BillingComposables.LOADING_TEXT), texts(root(activity)));

        StandInPlayStore.releaseAnswers();
        idle();
        List<String> texts = texts(root(activity));
        assertFalse(texts.contains(BillingComposables.LOADING_TEXT));
        assertTrue(texts.toString(), texts.contains("Monthly payment"));
    }

    @Test
    public void unpaidStoreShowsPaywallWithoutOffers() {
        // No offers were given, so the paywall shows its title with no offer rows.
        BillingActivity activity = launch();
        idle();

        List<String> texts = texts(root(activity));
        assertTrue(texts.toString(), texts.contains("Subscribe to Pro features!"));
        assertFalse(texts.contains("Monthly payment"));
        assertFalse(texts.contains("Pro subscription active!"));
    }

    @Test
    public void onlyAProPurchaseShowsTheSubscribedScreen() {
        offerMonthlyAndYearly();
        BillingActivity activity = launch();
        idle();

        // A subscription to any product other than PRO_PRODUCT_ID leaves the paywall in place.
        StandInPlayStore.purchaseSubscription("other");
        idle();
        assertFalse(texts(root(activity)).contains("Pro subscription active!"));
        assertTrue(texts(root(activity)).contains("Subscribe to Pro features!"));

        StandInPlayStore.purchaseSubscription(BillingViewModel.PRO_PRODUCT_ID);
        idle();
        List<String> texts = texts(root(activity));
        assertTrue(texts.toString(), texts.contains("Pro subscription active!"));
        assertFalse(texts.contains("Subscribe to Pro features!"));
    }

    @Test
    public void heldPurchaseOpensOnSubscribedScreenAndCloseFinishes() {
        offerMonthlyAndYearly();
        // The purchase exists before launch, so the first answer already shows the subscribed
        // screen.
        StandInPlayStore.purchaseSubscription(BillingViewModel.PRO_PRODUCT_ID);
        BillingActivity activity = launch();
        idle();
        assertTrue(texts(root(activity)).contains("Pro subscription active!"));

        click(nodeWithContentDescription(root(activity), "Close"));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void closeOnPaywallFinishes() {
        BillingActivity activity = launch();
        idle();

        click(nodeWithContentDescription(root(activity), "Close"));
        assertTrue(activity.isFinishing());
        // Closing launches no offer.
        assertTrue(StandInPlayStore.launchedOfferTokens().isEmpty());
    }

    private static void offerMonthlyAndYearly() {
        // Both offers share the product id and differ in the second value, their token and price.
        StandInPlayStore.offerSubscription(BillingViewModel.PRO_PRODUCT_ID, "pro-monthly", "token-monthly", "€1.99");
        StandInPlayStore.offerSubscription(BillingViewModel.PRO_PRODUCT_ID, "pro-yearly", "token-yearly", "€19.99");
    }

    /** as MapFragment's Subscribe does: an explicit intent for BillingActivity */
    private static BillingActivity launch() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BillingActivity.class);
        ActivityController<BillingActivity> controller = Robolectric.buildActivity(BillingActivity.class, intent);
        // setup runs create, start and resume.
        return controller.setup().get();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static SemanticsNode root(BillingActivity activity) {
        // The first ViewRootForTest found depth first; the assertion fails with a clear message if
        // no Compose content was set.
        ViewRootForTest composeView = find(activity.getWindow().getDecorView(), ViewRootForTest.class);
        assertNotNull("compose view", composeView);
        // The unmerged tree keeps each node's text on its own node instead of merging it into
        // clickable parents.
        return composeView.getSemanticsOwner().getUnmergedRootSemanticsNode();
    }

    private static List<String> texts(SemanticsNode root) {
        List<String> out = new ArrayList<>();
        for (SemanticsNode node : all(root)) {
            // getOrNull returns null for nodes without a Text property, which are skipped.
            List<AnnotatedString> text = SemanticsConfigurationKt.getOrNull(node.getConfig(),
                    SemanticsProperties.INSTANCE.getText());
            if (text != null) {
                for (AnnotatedString s : text) {
                    out.add(s.getText());
                }
            }
        }
        return out;
    }

    /** the clickable node holding the text */
    private static SemanticsNode nodeWithText(SemanticsNode root, String wanted) {
        for (SemanticsNode node : all(root)) {
            // texts(node) includes descendants, so a clickable row matches on a child's text;
            // pre-order returns the outermost such node first.
            if (clickAction(node) != null && texts(node).contains(wanted)) {
                return node;
            }
        }
        throw new AssertionError("no clickable node with " + wanted + " in " + texts(root));
    }

    /** the clickable node holding the description */
    private static SemanticsNode nodeWithContentDescription(SemanticsNode root, String wanted) {
        for (SemanticsNode node : all(root)) {
            if (clickAction(node) == null) {
                continue;
            }
            // The description may sit on the clickable node or on any node under it.
            for (SemanticsNode inner : all(node)) {
                List<String> descriptions = SemanticsConfigurationKt.getOrNull(inner.getConfig(),
                        SemanticsProperties.INSTANCE.getContentDescription());
                if (descriptions != null && descriptions.contains(wanted)) {
                    return node;
                }
            }
        }
        throw new AssertionError("no clickable node described " + wanted);
    }

    private static AccessibilityAction<Function0<Boolean>> clickAction(SemanticsNode node) {
        return SemanticsConfigurationKt.getOrNull(node.getConfig(), SemanticsActions.INSTANCE.getOnClick());
    }

    private static void click(SemanticsNode node) {
        // Throws NullPointerException when the node has no click action; both finders only return
        // nodes that have one. The action's Boolean result is ignored.
        clickAction(node).getAction().invoke();
    }

    /**
     * Pre-order list: the node itself, then each child's subtree in order.
     */
    private static List<SemanticsNode> all(SemanticsNode root) {
        List<SemanticsNode> out = new ArrayList<>();
        out.add(root);
        for (SemanticsNode child : root.getChildren()) {
            out.addAll(all(child));
        }
        return out;
    }

    /**
     * Depth-first search returning the first view of the type, or null if none.
     */
    private static <T> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                T found = find(group.getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
