package app.billing;

import a7.u_2;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;

import androidx.compose.foundation.layout.h_2;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.platform.f0_2;

import app.text.style.i_2;

import com.android.billingclient.api.ProductDetails;

import f0.s_2;
import f0.y_2;
import f0.z_2;

import h0.b3_2;
import h0.d2_2;
import h0.j_2;
import h0.l3_2;
import h0.m2_2;
import h0.m_2;
import h0.o2_2;
import h0.p_2;
import h0.q3_2;
import h0.x_2;

import j1.t_2;

import java.util.List;

import l1.g_2;

import n7.q_2;

import o7.n_2;
import o7.o_2;

import p0.c_2;

import r1.g0_2;

import u0.b_2;

/**
 * Screens for the billing flow (loading, paywall and active subscription), plus the restart and
 * click handlers they capture.
 */
public abstract class BillingActivityKt {
    /**
     * Passes content, wrapped as CenteredSurfaceColumnContent, as the lambda argument of y_2.a.
     * content must be non-null.
     */
    public static final void centeredSurfaceColumn(final q_2 content, m_2 composer, final int changed) {
        int dirty = changed;
        n_2.e(content, "content");
        m_2 startRestartGroup = composer.w(1230575005);
        // content is checked only when bits 1 to 3 of changed are clear. dirty becomes 4 if
        // startRestartGroup.n(content) is true and 2 otherwise. For example, changed 0 with n
        // false gives dirty 2.
        if ((changed & 14) == 0) {
            dirty = (startRestartGroup.n(content) ? 4 : 2) | changed;
        }
        // The body is skipped only when dirty & 11 equals 2 and z() is true. dirty 4 gives 4 & 11
        // = 0, so the body always runs. loadingScreen passes 6: 6 & 14 is nonzero, so n is never
        // called, and 6 & 11 = 2 allows the skip.
        if ((dirty & 11) == 2 && startRestartGroup.z()) {
            startRestartGroup.e();
        } else {
            // Q and P are each guarded by p_2.F(), so the Q at the start of the body is matched by
            // the P at its end. Keep the two together.
            if (p_2.F()) {
                p_2.Q(1230575005, dirty, -1, "com.example.app.billing.CenteredSurfaceColumn (BillingActivity.kt:92)");
            }
            y_2.a(null, null, 0L, 0L, 0.0f, 0.0f, null, c_2.b(startRestartGroup, -676771656, true, new CenteredSurfaceColumnContent(content)), startRestartGroup, 12582912, 127);
            if (p_2.F()) {
                p_2.P();
            }
        }
        // K() is read after both branches. A null result means no update lambda is registered. The
        // lambda calls this method again with the same content.
        m2_2 endRestartGroup = startRestartGroup.K();
        if (endRestartGroup != null) {
            endRestartGroup.a(new CenteredSurfaceColumnUpdate(content, changed));
        }
    }

    public static final void loadingScreen(m_2 composer, final int changed) {
        m_2 startRestartGroup = composer.w(1503073081);
        // The e() path is taken only when changed is 0. Any nonzero value runs the body.
        if (changed == 0 && startRestartGroup.z()) {
            startRestartGroup.e();
        } else {
            if (p_2.F()) {
                p_2.Q(1503073081, changed, -1, "com.example.app.billing.LoadingScreen (BillingActivity.kt:79)");
            }
            // With 6, centeredSurfaceColumn's bit checks pass without calling n(content).
            centeredSurfaceColumn(BillingComposables.INSTANCE.loadingContent(), startRestartGroup, 6);
            if (p_2.F()) {
                p_2.P();
            }
        }
        m2_2 endRestartGroup = startRestartGroup.K();
        if (endRestartGroup != null) {
            endRestartGroup.a(new LoadingScreenUpdate(changed));
        }
    }

    /**
     * There is no skip branch, so the body runs on every call. Bit 0 of defaults replaces modifier
     * with Modifier.Companion, and PaywallUpdate passes defaults back unchanged.
     */
    public static final void paywall(Modifier modifier, final BillingViewModel viewModel, m_2 composer, final int changed, final int defaults) {
        n_2.e(viewModel, "viewModel");
        m_2 startRestartGroup = composer.w(-362617595);
        Modifier modifier2 = (defaults & 1) != 0 ? Modifier.Companion : modifier;
        if (p_2.F()) {
            p_2.Q(-362617595, changed, -1, "com.example.app.billing.Paywall (BillingActivity.kt:139)");
        }
        // Looked up on every composition and captured by the close and purchase handlers. Throws
        // if the context has no Activity in its wrapper chain.
        final Activity activity = findActivity((Context) startRestartGroup.c(f0_2.g()));
        // productDetailsState may hold null. productDetailsOf and the offers lookup both allow for
        // it.
        l3_2 productDetailsState = b3_2.a(viewModel.productDetailsFlow(), null, null, startRestartGroup, 56, 2);

        // Outer box holding the close button and the centered column
        startRestartGroup.f(733328855);
        Modifier.Companion companion = Modifier.Companion;
        b_2.a_2 alignment = b_2.a;
        t_2 boxMeasurePolicy = androidx.compose.foundation.layout.b_2.h(alignment.g(), false, startRestartGroup, 0);
        startRestartGroup.f(-1323940314);
        int boxKeyHash = j_2.a(startRestartGroup, 0);
        x_2 boxLocals = startRestartGroup.r();
        g_2.a_2 node = g_2.g_4;
        n7.a_2 boxConstructor = node.a();
        q_2 boxMaterializer = j1.o_2.b(companion);
        if (!(startRestartGroup.H() instanceof h0.f_2)) {
            j_2.b();
        }
        startRestartGroup.y();
        if (startRestartGroup.p()) {
            startRestartGroup.u(boxConstructor);
        } else {
            startRestartGroup.t();
        }
        m_2 boxUpdater = q3_2.a(startRestartGroup);
        q3_2.b(boxUpdater, boxMeasurePolicy, node.e());
        q3_2.b(boxUpdater, boxLocals, node.g());
        n7.p_2 setBoxKeyHash = node.b();
        if (boxUpdater.p() || !n_2.a(boxUpdater.h(), boxKeyHash)) {
            boxUpdater.x(boxKeyHash);
            boxUpdater.I(boxKeyHash, setBoxKeyHash);
        }
        boxMaterializer.L(o2_2.a(o2_2.b(startRestartGroup)), startRestartGroup, 0);
        startRestartGroup.f(2058660585);
        v.d_2 boxScope = androidx.compose.foundation.layout.c_2.a;
        Modifier closeModifier = boxScope.a(companion, alignment.f());
        f0.o_2.a(new PaywallClose(activity), closeModifier, false, null, null, BillingComposables.INSTANCE.paywallCloseIcon(), startRestartGroup, 196608, 28);

        // Column with the texts and one button per subscription offer
        Modifier columnModifier = boxScope.a(companion, alignment.a());
        v.a_2.e_2 verticalArrangement = v.a_2.a.a();
        b_2.b_3 horizontalAlignment = alignment.b();
        startRestartGroup.f(-483455358);
        t_2 columnMeasurePolicy = v.e_2.a(verticalArrangement, horizontalAlignment, startRestartGroup, 54);
        startRestartGroup.f(-1323940314);
        int columnKeyHash = j_2.a(startRestartGroup, 0);
        x_2 columnLocals = startRestartGroup.r();
        n7.a_2 columnConstructor = node.a();
        q_2 columnMaterializer = j1.o_2.b(columnModifier);
        if (!(startRestartGroup.H() instanceof h0.f_2)) {
            j_2.b();
        }
        startRestartGroup.y();
        if (startRestartGroup.p()) {
            startRestartGroup.u(columnConstructor);
        } else {
            startRestartGroup.t();
        }
        m_2 columnUpdater = q3_2.a(startRestartGroup);
        q3_2.b(columnUpdater, columnMeasurePolicy, node.e());
        q3_2.b(columnUpdater, columnLocals, node.g());
        n7.p_2 setColumnKeyHash = node.b();
        if (columnUpdater.p() || !n_2.a(columnUpdater.h(), columnKeyHash)) {
            columnUpdater.x(columnKeyHash);
            columnUpdater.I(columnKeyHash, setColumnKeyHash);
        }
        columnMaterializer.L(o2_2.a(o2_2.b(startRestartGroup)), startRestartGroup, 0);
        startRestartGroup.f(2058660585);
        v.g_2 columnScope = v.g_2.a;
        g0_2 titleStyle = s_2.a.c(startRestartGroup, s_2.b).c();
        float bottomPadding = 16;
        // modifier2 applies only to the two text blocks. The offer buttons start from
        // Modifier.Companion and get 8 of bottom padding instead of 16.
        Modifier titleModifier = androidx.compose.foundation.layout.e_2.d(modifier2, 0.0f, 0.0f, 0.0f, d2.h_2.e(bottomPadding), 7, null);
        z_2.b("Subscribe to Pro features!", titleModifier, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, titleStyle, startRestartGroup, 6, 0, 65532);
        z_2.b("• Support app development!\n• Indoor mode\n• Additional export formats\n• Early access to new features", androidx.compose.foundation.layout.e_2.d(modifier2, 0.0f, 0.0f, 0.0f, d2.h_2.e(bottomPadding), 7, null), 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, startRestartGroup, 6, 0, 131068);
        ProductDetails productDetails = productDetailsOf(productDetailsState);
        // If the product details or their offer list are null, no buttons are shown and the
        // paywall holds only the two texts.
        List<ProductDetails.SubscriptionOfferDetails> offers = productDetails != null ? productDetails.getSubscriptionOfferDetails() : null;
        // The first D below closes this group whether or not offers is null, so the group is
        // entered on every pass.
        startRestartGroup.f(961118352);
        if (offers != null) {
            n_2.b(offers);
            for (final ProductDetails.SubscriptionOfferDetails offerDetails : offers) {
                Modifier buttonModifier = androidx.compose.foundation.layout.e_2.d(Modifier.Companion, 0.0f, 0.0f, 0.0f, d2.h_2.e(8), 7, null);
                // Each button captures productDetailsState rather than productDetails, so a click
                // reads the value current at click time.
                f0.d_2.a(new PaywallPurchase(productDetailsState, viewModel, activity, offerDetails), buttonModifier, false, null, null, null, null, null, null, c_2.b(startRestartGroup, -368282604, true, new PaywallOfferContent(offerDetails)), startRestartGroup, 805306416, 508);
            }
        }
        // Closers run innermost first: each f above is matched by a D, and each y by an E. The
        // first D closes 961118352, the next D closes the column's 2058660585, and the E after it
        // pairs with the column's y. Adding or dropping a step on one side unbalances everything
        // after it.
        startRestartGroup.D();
        startRestartGroup.D();
        startRestartGroup.E();
        startRestartGroup.D();
        startRestartGroup.D();
        startRestartGroup.D();
        startRestartGroup.E();
        startRestartGroup.D();
        startRestartGroup.D();
        if (p_2.F()) {
            p_2.P();
        }
        m2_2 endRestartGroup = startRestartGroup.K();
        if (endRestartGroup != null) {
            endRestartGroup.a(new PaywallUpdate(modifier2, viewModel, changed, defaults));
        }
    }

    /**
     * Casts the state value and returns null when the state holds null.
     */
    private static final ProductDetails productDetailsOf(l3_2 state) {
        return (ProductDetails) state.getValue_2();
    }

    /**
     * Uses the same outer box and column layout as paywall, without product data. The body is
     * skipped only when changed is 0 and z() is true.
     */
    public static final void subscribedToPro(m_2 composer, final int changed) {
        m_2 startRestartGroup = composer.w(1935612041);
        if (changed == 0 && startRestartGroup.z()) {
            startRestartGroup.e();
        } else {
            if (p_2.F()) {
                p_2.Q(1935612041, changed, -1, "com.example.app.billing.SubscribedToPro (BillingActivity.kt:105)");
            }
            final Activity activity = findActivity((Context) startRestartGroup.c(f0_2.g()));

            // Outer box holding the close button and the column
            startRestartGroup.f(733328855);
            Modifier.Companion companion = Modifier.Companion;
            b_2.a_2 alignment = b_2.a;
            t_2 boxMeasurePolicy = androidx.compose.foundation.layout.b_2.h(alignment.g(), false, startRestartGroup, 0);
            startRestartGroup.f(-1323940314);
            int boxKeyHash = j_2.a(startRestartGroup, 0);
            x_2 boxLocals = startRestartGroup.r();
            g_2.a_2 node = g_2.g_4;
            n7.a_2 boxConstructor = node.a();
            q_2 boxMaterializer = j1.o_2.b(companion);
            if (!(startRestartGroup.H() instanceof h0.f_2)) {
                j_2.b();
            }
            startRestartGroup.y();
            if (startRestartGroup.p()) {
                startRestartGroup.u(boxConstructor);
            } else {
                startRestartGroup.t();
            }
            m_2 boxUpdater = q3_2.a(startRestartGroup);
            q3_2.b(boxUpdater, boxMeasurePolicy, node.e());
            q3_2.b(boxUpdater, boxLocals, node.g());
            n7.p_2 setBoxKeyHash = node.b();
            if (boxUpdater.p() || !n_2.a(boxUpdater.h(), boxKeyHash)) {
                boxUpdater.x(boxKeyHash);
                boxUpdater.I(boxKeyHash, setBoxKeyHash);
            }
            boxMaterializer.L(o2_2.a(o2_2.b(startRestartGroup)), startRestartGroup, 0);
            startRestartGroup.f(2058660585);
            Modifier closeModifier = androidx.compose.foundation.layout.c_2.a.a(companion, alignment.f());
            f0.o_2.a(new SubscribedClose(activity), closeModifier, false, null, null, BillingComposables.INSTANCE.subscribedCloseIcon(), startRestartGroup, 196608, 28);

            // Column with the confirmation texts and icon
            Modifier columnModifier = h_2.c(companion, 0.0f, 1, null);
            v.a_2.e_2 verticalArrangement = v.a_2.a.a();
            b_2.b_3 horizontalAlignment = alignment.b();
            startRestartGroup.f(-483455358);
            t_2 columnMeasurePolicy = v.e_2.a(verticalArrangement, horizontalAlignment, startRestartGroup, 54);
            startRestartGroup.f(-1323940314);
            int columnKeyHash = j_2.a(startRestartGroup, 0);
            x_2 columnLocals = startRestartGroup.r();
            n7.a_2 columnConstructor = node.a();
            q_2 columnMaterializer = j1.o_2.b(columnModifier);
            if (!(startRestartGroup.H() instanceof h0.f_2)) {
                j_2.b();
            }
            startRestartGroup.y();
            if (startRestartGroup.p()) {
                startRestartGroup.u(columnConstructor);
            } else {
                startRestartGroup.t();
            }
            m_2 columnUpdater = q3_2.a(startRestartGroup);
            q3_2.b(columnUpdater, columnMeasurePolicy, node.e());
            q3_2.b(columnUpdater, columnLocals, node.g());
            n7.p_2 setColumnKeyHash = node.b();
            if (columnUpdater.p() || !n_2.a(columnUpdater.h(), columnKeyHash)) {
                columnUpdater.x(columnKeyHash);
                columnUpdater.I(columnKeyHash, setColumnKeyHash);
            }
            columnMaterializer.L(o2_2.a(o2_2.b(startRestartGroup)), startRestartGroup, 0);
            startRestartGroup.f(2058660585);
            v.g_2 columnScope = v.g_2.a;
            s_2 materialTheme = s_2.a;
            int themeFlags = s_2.b;
            g0_2 titleStyle = materialTheme.c(startRestartGroup, themeFlags).c();
            int centerAlign = i_2.b.a();
            float bottomPadding = 16;
            Modifier titleModifier = androidx.compose.foundation.layout.e_2.d(companion, 0.0f, 0.0f, 0.0f, d2.h_2.e(bottomPadding), 7, null);
            i_2 textAlign = i_2.g(centerAlign);
            z_2.b("Pro subscription active!", titleModifier, 0L, 0L, null, null, null, 0L, null, textAlign, 0L, 0, false, 0, 0, null, titleStyle, startRestartGroup, 54, 0, 65020);
            d1.c_2 icon = d0.a_2.a(b0.b_2.a);
            long iconTint = materialTheme.a(startRestartGroup, themeFlags).v();
            f0.p_2.b(icon, "Active Subscription", androidx.compose.foundation.layout.e_2.d(h_2.e(companion, d2.h_2.e(128)), 0.0f, 0.0f, 0.0f, d2.h_2.e(bottomPadding), 7, null), iconTint, startRestartGroup, 432, 0);
            z_2.b("You have an active Pro subscription", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, startRestartGroup, 6, 0, 131070);
            z_2.b("Thank you for the support!", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, startRestartGroup, 6, 0, 131070);
            // Closes the six f calls and two y calls above in reverse order. D closes the column's
            // 2058660585 and E pairs with its y. The remaining calls close the column and box
            // groups down to 733328855.
            startRestartGroup.D();
            startRestartGroup.E();
            startRestartGroup.D();
            startRestartGroup.D();
            startRestartGroup.D();
            startRestartGroup.E();
            startRestartGroup.D();
            startRestartGroup.D();
            if (p_2.F()) {
                p_2.P();
            }
        }
        m2_2 endRestartGroup = startRestartGroup.K();
        if (endRestartGroup != null) {
            endRestartGroup.a(new SubscribedUpdate(changed));
        }
    }

    /**
     * Public route to productDetailsOf for PaywallPurchase, so the click handler reads the state
     * the same way the paywall body does.
     */
    public static final ProductDetails currentProductDetails(l3_2 state) {
        return productDetailsOf(state);
    }

    // Walks the ContextWrapper chain up to the hosting Activity
    public static final Activity findActivity(Context context) {
        n_2.e(context, "<this>");
        // Activity extends ContextWrapper, so the Activity test inside the loop can match. The
        // loop ends at the first base context that is not a ContextWrapper.
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
            n_2.d(context, "getBaseContext(...)");
        }
        // Thrown when the chain ends without an Activity. Every screen here that calls
        // findActivity fails to compose in that case.
        throw new IllegalStateException("Permissions should be called in the context of an Activity");
    }

    private static final class CenteredSurfaceColumnContent extends o_2 implements n7.p_2 {
        final q_2 $content;

        CenteredSurfaceColumnContent(q_2 content) {
            super(2);
            this.$content = content;
        }

        @Override
        public Object M(Object p1, Object p2) {
            invoke((m_2) p1, ((Number) p2).intValue());
            return u_2.a;
        }

        public final void invoke(m_2 composer, int changed) {
            // Skips through e() only when changed & 11 equals 2 and z() is true. Otherwise it lays
            // out the column and calls content with 6.
            if ((changed & 11) == 2 && composer.z()) {
                composer.e();
            } else {
                if (p_2.F()) {
                    p_2.Q(-676771656, changed, -1, "com.example.app.billing.CenteredSurfaceColumn.<anonymous> (BillingActivity.kt:94)");
                }
                Modifier columnModifier = h_2.c(Modifier.Companion, 0.0f, 1, null);
                v.a_2.e_2 verticalArrangement = v.a_2.a.a();
                b_2.b_3 horizontalAlignment = b_2.a.b();
                q_2 columnContent = this.$content;
                composer.f(-483455358);
                t_2 measurePolicy = v.e_2.a(verticalArrangement, horizontalAlignment, composer, 54);
                composer.f(-1323940314);
                int keyHash = j_2.a(composer, 0);
                x_2 locals = composer.r();
                g_2.a_2 node = g_2.g_4;
                n7.a_2 constructor = node.a();
                q_2 materializer = j1.o_2.b(columnModifier);
                if (!(composer.H() instanceof h0.f_2)) {
                    j_2.b();
                }
                composer.y();
                if (composer.p()) {
                    composer.u(constructor);
                } else {
                    composer.t();
                }
                m_2 updater = q3_2.a(composer);
                q3_2.b(updater, measurePolicy, node.e());
                q3_2.b(updater, locals, node.g());
                n7.p_2 setKeyHash = node.b();
                if (updater.p() || !n_2.a(updater.h(), keyHash)) {
                    updater.x(keyHash);
                    updater.I(keyHash, setKeyHash);
                }
                materializer.L(o2_2.a(o2_2.b(composer)), composer, 0);
                composer.f(2058660585);
                columnContent.L(v.g_2.a, composer, 6);
                // Closes in reverse order: D for 2058660585, E for y, then D for -1323940314 and D
                // for -483455358.
                composer.D();
                composer.E();
                composer.D();
                composer.D();
                if (p_2.F()) {
                    p_2.P();
                }
            }
        }
    }

    private static final class CenteredSurfaceColumnUpdate extends o_2 implements n7.p_2 {
        final q_2 $content;
        final int $$changed;

        CenteredSurfaceColumnUpdate(q_2 content, int changed) {
            super(2);
            this.$content = content;
            this.$$changed = changed;
        }

        @Override
        public Object M(Object p1, Object p2) {
            invoke((m_2) p1, ((Number) p2).intValue());
            return u_2.a;
        }

        public final void invoke(m_2 composer, int changed) {
            // The value given to d2_2.a always has bit 0 set. With changed 0 that is 1, and 1 & 14
            // = 0, so content is checked again on the rerun.
            BillingActivityKt.centeredSurfaceColumn(this.$content, composer, d2_2.a(this.$$changed | 1));
        }
    }

    private static final class LoadingScreenUpdate extends o_2 implements n7.p_2 {
        final int $$changed;

        LoadingScreenUpdate(int changed) {
            super(2);
            this.$$changed = changed;
        }

        @Override
        public Object M(Object p1, Object p2) {
            invoke((m_2) p1, ((Number) p2).intValue());
            return u_2.a;
        }

        public final void invoke(m_2 composer, int changed) {
            // Because bit 0 is set, the value given to d2_2.a is never 0.
            BillingActivityKt.loadingScreen(composer, d2_2.a(this.$$changed | 1));
        }
    }

    private static final class SubscribedUpdate extends o_2 implements n7.p_2 {
        final int $$changed;

        SubscribedUpdate(int changed) {
            super(2);
            this.$$changed = changed;
        }

        @Override
        public Object M(Object p1, Object p2) {
            invoke((m_2) p1, ((Number) p2).intValue());
            return u_2.a;
        }

        public final void invoke(m_2 composer, int changed) {
            BillingActivityKt.subscribedToPro(composer, d2_2.a(this.$$changed | 1));
        }
    }

    private static final class PaywallUpdate extends o_2 implements n7.p_2 {
        final int $$changed;
        /**
         * Holds defaults, not a changed mask. It is passed back unchanged so the same default
         * modifier choice is made on the rerun.
         */
        final int $$changed1;
        final BillingViewModel $viewModel;
        final Modifier $modifier;

        PaywallUpdate(Modifier modifier, BillingViewModel billingViewModel, int changed, int defaults) {
            super(2);
            this.$modifier = modifier;
            this.$viewModel = billingViewModel;
            this.$$changed = changed;
            this.$$changed1 = defaults;
        }

        @Override
        public Object M(Object p1, Object p2) {
            invoke((m_2) p1, ((Number) p2).intValue());
            return u_2.a;
        }

        public final void invoke(m_2 composer, int changed) {
            BillingActivityKt.paywall(this.$modifier, this.$viewModel, composer, d2_2.a(this.$$changed | 1), this.$$changed1);
        }
    }

    private static final class PaywallClose extends o_2 implements n7.a_2 {
        final Activity $activity;

        PaywallClose(Activity activity) {
            super(0);
            this.$activity = activity;
        }

        /**
         * Finishes the Activity captured when the paywall was composed.
         */
        public final void invoke() {
            this.$activity.finish();
        }

        @Override
        public Object q() {
            invoke();
            return u_2.a;
        }
    }

    private static final class SubscribedClose extends o_2 implements n7.a_2 {
        final Activity $activity;

        SubscribedClose(Activity activity) {
            super(0);
            this.$activity = activity;
        }

        public final void invoke() {
            this.$activity.finish();
        }

        @Override
        public Object q() {
            invoke();
            return u_2.a;
        }
    }

    private static final class PaywallPurchase extends o_2 implements n7.a_2 {
        final Activity $activity;
        final ProductDetails.SubscriptionOfferDetails $offer;
        final l3_2 $productDetails$delegate;
        final BillingViewModel $viewModel;

        PaywallPurchase(l3_2 productDetailsState, BillingViewModel billingViewModel, Activity activity, ProductDetails.SubscriptionOfferDetails offerDetails) {
            super(0);
            this.$productDetails$delegate = productDetailsState;
            this.$viewModel = billingViewModel;
            this.$activity = activity;
            this.$offer = offerDetails;
        }

        public final void invoke() {
            // Read from the state at click time. The button exists only if offers were present at
            // composition, which required non-null product details then.
            ProductDetails productDetails = BillingActivityKt.currentProductDetails(this.$productDetails$delegate);
            n_2.b(productDetails);
            List<String> offerTags = this.$offer.getOfferTags();
            n_2.d(offerTags, "getOfferTags(...)");
            // The tag comes from the same b7.q_2.C call that PaywallOfferContent uses for the
            // button label, so the label shown and the tag sent match.
            String offerTag = (String) b7.q_2.C(offerTags);
            BillingViewModel billingViewModel = this.$viewModel;
            Activity activity = this.$activity;
            n_2.b(offerTag);
            // The second argument is always null here.
            billingViewModel.launchPurchase(productDetails, null, activity, offerTag);
        }

        @Override
        public Object q() {
            invoke();
            return u_2.a;
        }
    }

    private static final class PaywallOfferContent extends o_2 implements q_2 {
        final ProductDetails.SubscriptionOfferDetails $offer;

        PaywallOfferContent(ProductDetails.SubscriptionOfferDetails offerDetails) {
            super(3);
            this.$offer = offerDetails;
        }

        @Override
        public Object L(Object p1, Object p2, Object p3) {
            invoke((v.s_2) p1, (m_2) p2, ((Number) p3).intValue());
            return u_2.a;
        }

        public final void invoke(v.s_2 Button, m_2 composer, int changed) {
            n_2.e(Button, "$this$Button");
            // Skips only when changed & 81 equals 16 and z() is true.
            if ((changed & 81) == 16 && composer.z()) {
                composer.e();
                return;
            }
            if (p_2.F()) {
                p_2.Q(-368282604, changed, -1, "com.example.app.billing.Paywall.<anonymous>.<anonymous>.<anonymous>.<anonymous> (BillingActivity.kt:176)");
            }
            Modifier columnModifier = h_2.d(Modifier.Companion, 0.5f);
            b_2.b_3 horizontalAlignment = b_2.a.b();
            ProductDetails.SubscriptionOfferDetails offerDetails = this.$offer;
            composer.f(-483455358);
            t_2 measurePolicy = v.e_2.a(v.a_2.a.c(), horizontalAlignment, composer, 48);
            composer.f(-1323940314);
            int keyHash = j_2.a(composer, 0);
            x_2 locals = composer.r();
            g_2.a_2 node = g_2.g_4;
            n7.a_2 constructor = node.a();
            q_2 materializer = j1.o_2.b(columnModifier);
            if (!(composer.H() instanceof h0.f_2)) {
                j_2.b();
            }
            composer.y();
            if (composer.p()) {
                composer.u(constructor);
            } else {
                composer.t();
            }
            m_2 updater = q3_2.a(composer);
            q3_2.b(updater, measurePolicy, node.e());
            q3_2.b(updater, locals, node.g());
            n7.p_2 setKeyHash = node.b();
            if (updater.p() || !n_2.a(updater.h(), keyHash)) {
                updater.x(keyHash);
                updater.I(keyHash, setKeyHash);
            }
            materializer.L(o2_2.a(o2_2.b(composer)), composer, 0);
            composer.f(2058660585);
            v.g_2 columnScope = v.g_2.a;
            List<String> offerTags = offerDetails.getOfferTags();
            n_2.d(offerTags, "getOfferTags(...)");
            String str = (String) b7.q_2.C(offerTags);
            // Tags other than "pro-monthly" and "pro-yearly" still get a button, labelled
            // "Unknown". A new offer tag needs its own branch here to get a readable label.
            String str2 = n_2.a(str, "pro-monthly") ? "Monthly payment" : n_2.a(str, "pro-yearly") ? "Yearly payment" : "Unknown";
            z_2.b(str2, null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070);
            List<ProductDetails.PricingPhase> pricingPhases = offerDetails.getPricingPhases().getPricingPhaseList();
            n_2.d(pricingPhases, "getPricingPhaseList(...)");
            // The price text comes from a single pricing phase, chosen by b7.q_2.C. Other phases
            // of the same offer are not shown.
            String formattedPrice = ((ProductDetails.PricingPhase) b7.q_2.C(pricingPhases)).getFormattedPrice();
            n_2.d(formattedPrice, "getFormattedPrice(...)");
            z_2.b(formattedPrice, null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070);
            // Closes the column in reverse order: D for 2058660585, E for y, then D for
            // -1323940314 and D for -483455358.
            composer.D();
            composer.E();
            composer.D();
            composer.D();
            if (p_2.F()) {
                p_2.P();
            }
        }
    }
}
