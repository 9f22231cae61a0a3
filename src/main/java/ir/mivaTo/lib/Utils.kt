/*
 * Collects app helpers that build a device identifier from build properties and encrypt it with a
 * mobile number into Base64 AES tokens. The main token path runs getuserToken or getToken into
 * encrypt, which reads deviceID, appends randomString output and the mobile, then ciphers and
 * encodes. Other helpers build rounded button backgrounds with an optional ripple, show
 * confirmation dialogs, convert between dp and pixels, and read the screen size. The only shared
 * state is the alphabet and the companion's singleton; each call creates its own Cipher and
 * SecureRandom. Callers reach the class through `instance` or `getInstance()`.
 */
package ir.mivaTo.lib

import android.app.AlertDialog
import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.Point
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.RippleDrawable
import android.os.Build
import android.util.Base64
import android.util.TypedValue
import android.view.WindowManager
import androidx.core.content.ContextCompat
import ir.mivaTo.lib.view.BottomDialog
import java.security.SecureRandom
import java.util.UUID
import javax.crypto.Cipher
import javax.crypto.spec.SecretKeySpec

class Utils {


    /**
     * This 36-character alphabet of lowercase letters and digits is the only pool randomString
     * draws from.
     */
    private val randoms = "qwertyuioplkjhgfdsazxcvbnm1234567890"
    val deviceID: String
        get() {
            // This builds "35" followed by seven digits, each a field length mod 10. For example,
            // a BOARD of length 12 contributes "2", so the string is always nine digits long.
            val dev =
                ("35" +
                        Build.BOARD.length % 10 + Build.BRAND.length % 10 + Build.CPU_ABI.length % 10 +
                        Build.DEVICE.length % 10 + Build.MANUFACTURER.length % 10 + Build.MODEL.length % 10 +
                        Build.PRODUCT.length % 10)

            return try {
                // Build.SERIAL is read through reflection as a static field, hence get(null). Any
                // exception thrown here sends control to the catch branch.
                val serial = Build::class.java.getField("SERIAL").get(null).toString()
                // The two String hashCodes are Ints widened to Long as the UUID's high and low
                // halves. The result is the standard 36-character hyphenated form, and it is
                // recomputed on every read of deviceID.
                UUID(dev.hashCode().toLong(), serial.hashCode().toLong()).toString()
            } catch (e: Exception) {
                // When the field read throws, the low half is hashed from this fixed literal, so
                // the id then varies only with the build-field digits.
                val serial = "serial" // some value
                UUID(dev.hashCode().toLong(), serial.hashCode().toLong()).toString()
            }

        }

    /**
     * This encodes the string's UTF-8 bytes as Base64 without line breaks. For example, "ab"
     * becomes "YWI=".
     */
    fun Base64(value: String): String {
        return android.util.Base64.encode(value.toByteArray(), android.util.Base64.NO_WRAP).toString(charset("UTF-8"))
    }

    /**
     * Both branches yield the plain decimal text, so 7 gives "7" and 12 gives "12".
     */
    fun formatIndex(position: Int): String {
        return if (position < 10) {
            "" + position
        } else {
            position.toString() + ""
        }
    }

    @Throws(Exception::class)
    fun encrypt(AES_KEY: String, mobile: String): String {
        // The property is copied once because every access of deviceID re-runs the reflection and
        // hashing.
        val deviceID = deviceID
        val len = deviceID.length


        // trim leading and trailing whitespace of the device id
        var st = 0
        var et = len - 1
        var start = true
        // The scan has two phases: while `start` is true it advances `st` past characters up to '
        // ', and then it moves `et` back until it finds a non-space. The loop also ends when `st`
        // passes `et`.
        while (st <= et) {

            val check = if (start) st else et
            val isSpace = deviceID[check] <= ' '
            if (start) {
                if (!isSpace)
                    start = false
                else
                    st++
            } else {
                if (!isSpace)
                    break
                et--
            }
        }

        // If every character were whitespace, `st` would end at `len`, and this would yield an
        // empty string.
        var deviceIDStr = deviceID.subSequence(st, et + 1).toString()


        // The plaintext is the trimmed id, then 32 random characters, then the mobile, so
        // identical inputs still produce different plaintexts.
        deviceIDStr += randomString(32) + mobile
        // The raw UTF-8 bytes of AES_KEY become the key. Cipher.init throws InvalidKeyException
        // unless they are 16, 24 or 32 bytes long.
        val key = SecretKeySpec(AES_KEY.toByteArray(charset("UTF-8")), "AES")

        // "AES" alone takes the provider's default mode and padding. A fresh Cipher is created on
        // every call.
        val cipher_aes = Cipher.getInstance("AES")
        cipher_aes!!.init(Cipher.ENCRYPT_MODE, key)
        val encrypted_bytes = cipher_aes!!.doFinal(deviceIDStr.toByteArray(charset("UTF-8")))
        // NO_WRAP keeps the token on a single line.
        return Base64.encodeToString(encrypted_bytes, android.util.Base64.NO_WRAP)


    }

    fun randomString(keyLength: Int): String {
        // A new SecureRandom is created per call, and each character is picked uniformly from
        // `randoms`.
        val rng = SecureRandom()
        val token = StringBuilder()


        // A zero or negative keyLength gives an empty range, so the method returns "".
        for (i in 0 until keyLength)
            token.append(randoms[rng.nextInt(randoms.length)])

        return token.toString()
    }

    @Throws(Exception::class)
    fun encryptMobile(AES_KEY: String, mobile: String): String {

        val key = SecretKeySpec(AES_KEY.toByteArray(charset("UTF-8")), "AES")
        val cipher_aes = Cipher.getInstance("AES")
        cipher_aes!!.init(Cipher.ENCRYPT_MODE, key)
        // Unlike encrypt, the plaintext here is the mobile followed by the 32 random characters,
        // and no device id is included.
        val encrypted_bytes = cipher_aes!!.doFinal((mobile + randomString(32)).toByteArray(charset("UTF-8")))
        return Base64.encodeToString(encrypted_bytes, android.util.Base64.NO_WRAP)
    }


    @Throws(Exception::class)
    fun getuserToken(mobile: String, key: String): Map<String, String> {
        // The map holds the keys "token", "deviceId" and "appId". Any exception from encrypt
        // propagates before the map is returned.
        var userToken: MutableMap<String, String> = HashMap<String, String>()
        userToken.put("token", encrypt(key, mobile))
        // deviceID is recomputed here, separately from the copy that encrypt read.
        userToken.put("deviceId", deviceID)
        userToken.put("appId", AppSchema.instance.appId)
        return userToken
    }

    @Throws(Exception::class)
    fun getToken(mobile: String, key: String): String {
        // This returns the same value as the "token" entry of getuserToken, without the map.
        return encrypt(key, mobile);
    }

    fun getFont(context: Context): Typeface {
        // The typeface is loaded from the asset path held by AppSchema.instance. createFromAsset
        // throws if no asset exists at that path.
        return Typeface.createFromAsset(context.assets, AppSchema.instance.fontPath)
    }

    fun getBoldFont(context: Context): Typeface {
        return Typeface.createFromAsset(context.assets, AppSchema.instance.fontPathBold)
    }

    /***
     * Convert Dp value to pixel
     *
     * @param context Context to get resources and device specific display metrics
     * @param dp A value in Dp to convert into pixel
     * @return integer value for pixel
     */
    fun dpToPixels(context: Context, dp: Int): Int {
        // Adding 0.5 before truncation rounds positive results to the nearest pixel. For example,
        // 3dp at density 1.5 gives 4.5 + 0.5, which becomes 5.
        return (dp * context.resources.displayMetrics.density + 0.5f).toInt()
    }

    /***
     * Convert Dip value to pixel
     *
     * @param context Context to get resources and device specific display metrics
     * @param dpValue A value in Dip to convert into pixel
     * @return integer value for pixel
     */
    fun dipToPixels(context: Context, dpValue: Float): Int {
        val metrics = context.getResources().displayMetrics
        // The float result is truncated with no rounding, so 3dp at density 1.5 gives 4 here,
        // where dpToPixels gives 5.
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dpValue, metrics).toInt()
    }


    /***
     * Create round corner button
     *
     * @param context The context of the application package.
     * @param fillColor background fill color of the button
     *
     * @return Drawable for round corner button
     */
    fun createButtonBackgroundDrawable(context: Context, fillColor: Int): Drawable {
        // Decide corner radius
        val cornerRadius = dpToPixels(context, 2)
        // RippleDrawable exists only from API 21, so older devices get the plain rounded shape.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Obtain the color for the ripple
            var rippleColor: Int?
            val outValue = TypedValue()
            // The theme's colorControlHighlight attribute is resolved with references followed, so
            // `data` holds the final color value.
            if (context.getTheme().resolveAttribute(R.attr.colorControlHighlight, outValue, true)) {
                rippleColor = outValue.data
            } else {
                // When the theme lacks the attribute, this fixed ARGB color parsed from hex is
                // used instead.
                rippleColor = Color.parseColor("#88CCCCCC")
            }

            return createButtonBackgroundDrawableLollipop(fillColor, rippleColor!!, cornerRadius)
        } else {
            return createButtonBackgroundDrawableBase(fillColor, cornerRadius)
        }
    }

    /*** * Create round corner button for Android 5.0 (API Level 21) or above  *  * @param fillColor background fill color of the returning Drawable object  * @param rippleColor color of the ripple effect when a user touches the button   * @param cornerRadius  corner radius of the button   * @return Drawable for round corner button for Android 5.0 (API Lvel 21) or above   */
    fun createButtonBackgroundDrawableLollipop(fillColor: Int, rippleColor: Int, cornerRadius: Int): Drawable {
        val baseDrawable = createButtonBackgroundDrawableBase(fillColor, cornerRadius)
        // With a null mask, the ripple is clipped to the content drawable, so it follows the
        // rounded corners.
        return RippleDrawable(ColorStateList.valueOf(rippleColor), baseDrawable, null)
    }

    /*** * Create round corner button for Android 4.4 (API Level 20) or before  *  * @param fillColor background fill color of the returning Drawable object   * @param cornerRadius  corner radius of the button   * @return Drawable for round corner button for Android 4.4 (API Lvel 20) or before   */
    fun createButtonBackgroundDrawableBase(fillColor: Int, cornerRadius: Int): Drawable {
        // The result is a solid-filled rectangle whose corners are rounded by cornerRadius pixels.
        val drawable = GradientDrawable()
        drawable.shape = GradientDrawable.RECTANGLE
        drawable.cornerRadius = cornerRadius.toFloat()
        drawable.setColor(fillColor)
        return drawable
    }

    fun showMessage(mContext: Context, messageTxt: String, posetiveBtn: String, negetiveBtn: String) {
        // The dialog is set with autoDismiss(false) and setCancelable(false). Only the negative
        // button has a handler, and that handler closes the dialog with dismiss().
        BottomDialog.Builder(mContext)
                .setContent(messageTxt)
                .setPositiveText(posetiveBtn)
                .setNegativeText(negetiveBtn)
                .setPositiveTextColor(ContextCompat.getColor(mContext, R.color.colorBlack))
                .setNegativeTextColor(ContextCompat.getColor(mContext, R.color.colorAccent))
                .autoDismiss(false)
                .setCancelable(false)
                .onNegative(object : BottomDialog.ButtonCallback {
                    override fun onClick(dialog: BottomDialog) {
                        dialog.dismiss()
                    }
                }).show()

    }

    fun confirmDialog(mContext: Context, messageTxt: String, posetiveBtn: String, negetiveBtn: String, positiveCallBack: () -> Unit) {
        BottomDialog.Builder(mContext)
                .setContent(messageTxt)
                .setPositiveText(posetiveBtn)
                .setNegativeText(negetiveBtn)
                .setPositiveTextColor(ContextCompat.getColor(mContext, R.color.colorBlack))
                .setNegativeTextColor(ContextCompat.getColor(mContext, R.color.colorAccent))
                .autoDismiss(false)
                .setCancelable(false)
                .onPositive(object : BottomDialog.ButtonCallback {
                    override fun onClick(dialog: BottomDialog) {
                        // The positive handler runs positiveCallBack and makes no dismiss() call
                        // of its own.
                        positiveCallBack()
                    }
                })
                .onNegative(object : BottomDialog.ButtonCallback {
                    override fun onClick(dialog: BottomDialog) {
                        dialog.dismiss()
                    }
                }).show()

    }

    /**
     * Unlike the other dialog helpers, the negative button text comes before the positive one in
     * the parameter list.
     */
    fun confirmAlertDialog(mContext: Context, dialogTitle: String, dialogMessage: String, negBtn: String, posBtn: String, positiveCallBack: () -> Unit) {
        val builder = AlertDialog.Builder(mContext)
        builder.setTitle(dialogTitle)
        builder.setMessage(dialogMessage)
        // Back presses and outside touches do not close the dialog, so the user must pick one of
        // the two buttons.
        builder.setCancelable(false)
        builder.setPositiveButton(
                posBtn
        ) { dialog, _ ->
            positiveCallBack()
        }

        // The empty listener means the negative button only closes the dialog.
        builder.setNegativeButton(negBtn) { dialog, which -> }
        builder.show()

    }

    @Throws(Exception::class)
    fun getMethode(AES_KEY: String, methode: String): String {

        val key = SecretKeySpec(AES_KEY.toByteArray(charset("UTF-8")), "AES")
        val cipher_aes = Cipher.getInstance("AES")
        cipher_aes!!.init(Cipher.ENCRYPT_MODE, key)
        // The plaintext is "method=" followed by methode, and no random characters are appended.
        val encrypted_bytes = cipher_aes!!.doFinal(("method=" + methode).toByteArray(charset("UTF-8")))
        return Base64.encodeToString(encrypted_bytes, android.util.Base64.NO_WRAP)
    }


    fun getScreenWidth(context: Context): Int {
        val wm = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val point = Point()
        // getSize reports the display area available to the app, which can be smaller than the
        // physical panel.
        wm.defaultDisplay.getSize(point)
        return point.x
    }

    fun getScreenHeight(context: Context): Int {
        val wm = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val point = Point()
        wm.defaultDisplay.getSize(point)
        return point.y
    }


    fun dip2px(context: Context, dpValue: Float): Int {
        val scale = context.resources.displayMetrics.density
        // This uses the same rounding as dpToPixels but takes a Float. For example, 2.5dp at
        // density 2 gives 5.5, which becomes 5.
        return (dpValue * scale + 0.5f).toInt()
    }

    fun px2dip(context: Context, pxValue: Float): Int {
        val scale = context.resources.displayMetrics.density
        // This reverses dip2px with round-half-up. For example, 5px at density 1.5 gives 3.33 +
        // 0.5, which becomes 3.
        return (pxValue / scale + 0.5f).toInt()
    }


    companion object {

        // Static Sington way
        private var ourInstance: Utils? = Utils()

        fun getInstance(): Utils = instance
        /**
         * Renaming the getter avoids a JVM signature clash with getInstance(), since both would
         * otherwise compile to getInstance.
         */
        @get:JvmName("instance")
        val instance: Utils
            get() {
                // This recreates the instance if the field is null; otherwise the same object is
                // returned on every access.
                if (ourInstance == null) ourInstance = Utils()
                return ourInstance as Utils
            }
    }

}
