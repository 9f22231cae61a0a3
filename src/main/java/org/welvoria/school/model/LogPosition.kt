/*
 * Lists the app screens and actions that log entries refer to, each tied to a fixed int code. The
 * codes run from 0 to 0x1D with no gaps, in declaration order.
 */
package org.welvoria.school.model

enum class LogPosition(private val value: Int) {
    Splash(0X0),
    RequestCode(0X1),
    Register(0X2),
    SubmitCode(0X3),
    WelcomeApi(0X4),
    DownloadZip(0X5),
    ExtractZip(0X6),
    InsertDb(0X7),
    LoadApp(0X8),
    Like(0X9),
    Cm(0XA),
    Share(0XB),
    Feedback(0XC),
    Message(0XD),
    Search(0XE),
    Bookmark(0XF),
    Profile(0X10),
    EditProfile(0X11),
    SetPassword(0X12),
    ReadQrCode(0X13),
    PaymentWithWallet(0X14),
    PaymentWithBank(0X15),
    Roulette(0X16),
    FlashCart(0X17),
    Update(0X18),
    UpdateDownloaded(0X19),
    Intro(0x1A),
    HomeFragment(0x1B),
    Login(0x1C),
    Main(0x1D);

    fun getValue(): Int = value

    companion object {
        /**
         * Finds the constant by its code by searching every value, and returns null for any code
         * outside 0..0x1D. The enum's own valueOf(String) still looks up by name.
         */
        fun valueOf(value: Int): LogPosition? =
            values().firstOrNull { it.getValue() == value }
    }
}
