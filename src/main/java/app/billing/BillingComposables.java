/*
 * Holds one shared instance of each composable lambda the billing screens reuse: a column body
 * that shows LOADING_TEXT and two close icons. Each lambda is wrapped once in a static field
 * through composableLambdaInstance under its own key. The accessor methods on INSTANCE hand back
 * those same objects, so every call site gets the identical lambda. Both icon fields draw the same
 * filled Close icon, each through its own CloseIcon object.
 */
package app.billing;

import androidx.compose.foundation.layout.ColumnScope;
import androidx.compose.material.icons.Icons;
import androidx.compose.material.icons.filled.CloseKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.internal.ComposableLambdaKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;
import util.MangledComposeCalls;

/**
 * The billing screens' composable singletons: the loading screen's content and the close icons of
 * the paywall and of the subscribed screen.
 */
public final class BillingComposables {
    /**
     * The only instance, since the constructor is private, so callers reach the lambdas through
     * it.
     */
    public static final BillingComposables INSTANCE = new BillingComposables();
    public static final String LOADING_TEXT = "Loading...";

    @SuppressWarnings({"unchecked", "rawtypes"})
    private static final Function3<ColumnScope, Composer, Integer, Unit> LOADING_CONTENT =
            (Function3) ComposableLambdaKt.composableLambdaInstance(-1398474611, false,
                    new Function3<ColumnScope, Composer, Integer, Unit>() {
                        @Override
                        public Unit invoke(ColumnScope column, Composer composer, Integer changed) {
                            // Skips the group only when both the changed flags and the composer
                            // allow it; otherwise the text is emitted again.
                            if ((changed & 81) == 16 && composer.getSkipping()) {
                                composer.skipToGroupEnd();
                            } else {
                                // a plain text: an endless spinner animation would keep a paused test looper busy
                                MangledComposeCalls.Text(LOADING_TEXT, null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0,
                                        false, 0, 0, null, null, composer, 6, 0, 131070);
                            }
                            return Unit.INSTANCE;
                        }
                    });

    /**
     * The paywall and subscribed icons use distinct CloseIcon objects under distinct keys, so each
     * screen gets its own lambda even though the drawing is identical.
     */
    @SuppressWarnings({"unchecked", "rawtypes"})
    private static final Function2<Composer, Integer, Unit> PAYWALL_CLOSE_ICON =
            (Function2) ComposableLambdaKt.composableLambdaInstance(1871386447, false, new CloseIcon());

    @SuppressWarnings({"unchecked", "rawtypes"})
    private static final Function2<Composer, Integer, Unit> SUBSCRIBED_CLOSE_ICON =
            (Function2) ComposableLambdaKt.composableLambdaInstance(-1625395969, false, new CloseIcon());

    private BillingComposables() {
    }

    public final Function3<ColumnScope, Composer, Integer, Unit> loadingContent() {
        return LOADING_CONTENT;
    }

    public final Function2<Composer, Integer, Unit> paywallCloseIcon() {
        return PAYWALL_CLOSE_ICON;
    }

    public final Function2<Composer, Integer, Unit> subscribedCloseIcon() {
        return SUBSCRIBED_CLOSE_ICON;
    }

    /** Icon(Icons.Filled.Close, contentDescription = "Close") */
    private static final class CloseIcon implements Function2<Composer, Integer, Unit> {
        @Override
        public Unit invoke(Composer composer, Integer changed) {
            // Redraws the icon unless both the changed flags and the composer allow skipping the
            // group.
            if ((changed & 11) == 2 && composer.getSkipping()) {
                composer.skipToGroupEnd();
            } else {
                MangledComposeCalls.Icon(CloseKt.getClose(Icons.Filled.INSTANCE), "Close", null, 0L, composer, 48, 12);
            }
            return Unit.INSTANCE;
        }
    }
}
