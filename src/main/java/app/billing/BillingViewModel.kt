/*
 * Keeps the Pro subscription's Play Billing state for the screens that share this view model.
 * Creating it opens a BillingClient connection. Once setup reports OK, queryPurchases reads
 * subscription purchases and always chains to queryProductDetails, which stores the Pro product
 * and only then sets ready to true. Purchases from that query and from the purchase listener land
 * in one StateFlow, from which subscribed and localMap are derived. refresh() either re-queries or
 * reconnects, and onCleared ends the connection.
 */
package app.billing

import android.app.Activity
import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.asFlow
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.QueryProductDetailsParams
import com.android.billingclient.api.QueryPurchasesParams
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.map

/**
 * Play Billing state of the Pro subscription, shared by the paywall (BillingActivity) and the
 * screens whose features need Pro (the maps). Pro is on only while Play reports a purchased Pro
 * subscription.
 */
class BillingViewModel(application: Application) : AndroidViewModel(application) {

    /**
     * Starts false and is only ever set to true, by a successful product-details query; nothing
     * sets it back.
     */
    private val readyData = MutableLiveData(false)

    /** false until the connection is up and purchases and offers have been read once */
    val ready: LiveData<Boolean> = readyData

    /**
     * Every purchase list replaces this value whole, and subscribed is recomputed from it: a list
     * with a pending Pro purchase and a purchased other product yields false.
     */
    private val purchases = MutableStateFlow<List<Purchase>>(emptyList())
    private val productDetails = MutableStateFlow<ProductDetails?>(null)

    /** true while a purchased Pro subscription is held */
    val subscribed: Flow<Boolean> = purchases.map { list -> list.any { isProPurchase(it) } }

    /** true while the local (indoor) map, a Pro feature, may be used */
    val localMap: Flow<Boolean> = subscribed

    /** true while purchases and offers are still being read (the Logfiles screen reads it) */
    val loading: Flow<Boolean> = ready.asFlow().map { !it }

    /**
     * Replaces the purchase list only on OK with a non-null list; a cancelled or failed flow keeps
     * the last known purchases.
     */
    private val purchasesUpdatedListener = PurchasesUpdatedListener { result, list ->
        if (result.responseCode == BillingClient.BillingResponseCode.OK && list != null) {
            purchases.value = list
        }
    }

    private val billingClient = BillingClient.newBuilder(application)
        .setListener(purchasesUpdatedListener)
        .enablePendingPurchases()
        .build()

    /**
     * Property initializers and init blocks run in declaration order, so the listener must come
     * before billingClient and billingClient before this block, or connect() would find it
     * uninitialised.
     */
    init {
        connect()
    }

    /** the Pro subscription with its offers, null while unknown or not on sale */
    fun productDetailsFlow(): Flow<ProductDetails?> = productDetails

    /** reads purchases and offers again, reconnecting first if the connection is down */
    fun refresh() {
        // When connected, only the queries run again; otherwise connect() runs the same queries
        // once setup succeeds.
        if (billingClient.isReady) {
            queryPurchases()
        } else {
            connect()
        }
    }

    /** starts Play's purchase flow for the offer of productDetails tagged offerTag */
    fun launchPurchase(
        productDetails: ProductDetails,
        currentPurchases: List<Purchase>?,
        activity: Activity,
        offerTag: String
    ) {
        // Returns without launching when there are no subscription offers or none carries
        // offerTag; the first matching offer's token is used.
        val offer = productDetails.subscriptionOfferDetails
            ?.firstOrNull { offerTag in it.offerTags } ?: return
        val productParams = BillingFlowParams.ProductDetailsParams.newBuilder()
            .setProductDetails(productDetails)
            .setOfferToken(offer.offerToken)
            .build()
        val flowParams = BillingFlowParams.newBuilder()
            .setProductDetailsParamsList(listOf(productParams))
            .build()
        billingClient.launchBillingFlow(activity, flowParams)
    }

    private fun connect() {
        billingClient.startConnection(object : BillingClientStateListener {
            override fun onBillingSetupFinished(billingResult: BillingResult) {
                // On any non-OK setup result nothing is queried, and ready stays false until a
                // later refresh().
                if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
                    queryPurchases()
                }
            }

            override fun onBillingServiceDisconnected() {
                // refresh() reconnects
            }
        })
    }

    private fun queryPurchases() {
        val params = QueryPurchasesParams.newBuilder()
            .setProductType(BillingClient.ProductType.SUBS)
            .build()
        // queryProductDetails runs whatever this result is, so offers are still read when the
        // purchase query fails, which keeps the previous purchases.
        billingClient.queryPurchasesAsync(params) { result, list ->
            if (result.responseCode == BillingClient.BillingResponseCode.OK) {
                purchases.value = list
            }
            queryProductDetails()
        }
    }

    private fun queryProductDetails() {
        val product = QueryProductDetailsParams.Product.newBuilder()
            .setProductId(PRO_PRODUCT_ID)
            .setProductType(BillingClient.ProductType.SUBS)
            .build()
        val params = QueryProductDetailsParams.newBuilder()
            .setProductList(listOf(product))
            .build()
        billingClient.queryProductDetailsAsync(params) { result, list ->
            if (result.responseCode == BillingClient.BillingResponseCode.OK) {
                // A non-OK result changes neither the offers nor ready. On OK, a list without the
                // Pro id stores null, meaning not on sale, and still marks ready.
                productDetails.value = list.firstOrNull { it.productId == PRO_PRODUCT_ID }
                readyData.value = true
            }
        }
    }

    /**
     * Needs both the Pro id among the purchase's products and the PURCHASED state, so pending
     * purchases do not count.
     */
    private fun isProPurchase(purchase: Purchase): Boolean =
        PRO_PRODUCT_ID in purchase.products &&
            purchase.purchaseState == Purchase.PurchaseState.PURCHASED

    override fun onCleared() {
        billingClient.endConnection()
    }

    companion object {
        /** Play product id of the Pro subscription; its offers are tagged pro-monthly and pro-yearly */
        const val PRO_PRODUCT_ID = "pro"
    }
}
