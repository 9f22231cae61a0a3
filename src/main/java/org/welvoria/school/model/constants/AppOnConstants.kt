/*
 * Holds top-level string constants shared across the app: status labels, names of content and
 * screen kinds, upper-case keys such as SIGNAL_CONNECTED, and relative paths of font files. There
 * are no types or methods. Each entry is a const val, so the compiler copies its value into every
 * place that reads it, and a changed value reaches those places only once they are rebuilt. Some
 * values repeat their constant's name and others do not, so any match has to use the stored text,
 * not the name.
 */
package org.welvoria.school.model.constants

/**
 * The three status values spell out their own names, so the text seen in logs or stored data is
 * the same as the constant name.
 */
const val LOADING: String = "LOADING"
const val SUCCESS: String = "SUCCESS"
const val FAILED: String = "FAILED"

const val REQUEST = "Request"

/**
 * Here the value differs from the name: ONLINE_GALLERY holds TemplateGallery and ONLINE_SLIDER
 * holds TemplateSlider.
 */
const val ONLINE_GALLERY = "TemplateGallery"
const val ONLINE_SLIDER = "TemplateSlider"

const val FOOTER_ROW = "FooterRow"
const val FLASH_CARD = "FlashCard"
const val FLASH_ITEM = "FlashItem"
const val MIDDLE_SLIDER = "MiddleSlider"
const val MIDDLE_IMAGE = "MiddleImage"
const val FIX_FOOTER = "FixFooter"


const val INVITE = "Invitation"
const val NATIVE_FORM = "NativeForm"
const val SURVEYS = "Surveys"

const val MULTI_ROULETTE = "MultiRoulette"


const val RECEIPT_CART = "ReceiptCart"
const val VOTE_ITEM = "VoteItem"
const val SHOPPING = "Shopping"
const val SHOPPING_FACTORS = "ShoppingFactors"
const val ADD_TO_SHOPPING = "AddToShopping"
const val WALLET = "Wallet"
const val GROUP_CHAT = "GroupChat"
/**
 * The word order is swapped between name and value, with MOBILE_CHAT holding ChatMobile.
 */
const val MOBILE_CHAT = "ChatMobile"
const val INVOKE_CHAT = "InvokeChat"
const val GET_PAIN_API_DATA = "GET_PAIN_API_DATA"



const val SIGNAL_CONNECTED = "SIGNAL_CONNECTED"
const val SIGNAL_DISCONNECTED = "SIGNAL_DISCONNECTED"
const val LOG_DATA = "LOG_DATA"
const val YES_NO_RESULT = "YES_NO_RESULT"
const val ADD_MEMBER_TO_CHAT = "ADD_MEMBER_TO_CHAT"
const val DATA_INT = "DATA_INT"
const val DATA_STRING = "DATA_STRING"

/**
 * Paths are relative and include the .ttf extension. File names keep mixed case, so a renamed font
 * file needs its string edited to match it exactly.
 */
const val FONT_PATH_DEFAULT = "Fonts/sh_normal.ttf"
const val FONT_PATH_BOLD = "Fonts/sh_bold.ttf"

/**
 * FRAGMENT_EVENT holds Fragment and CLICK_MIDDLE holds ClickMiddle. The other keys in this block,
 * through LOG_TITLE, hold their own names.
 */
const val FRAGMENT_EVENT: String = "Fragment"
const val INIT_PROFILE_ACCESS_LIST: String = "INIT_PROFILE_ACCESS_LIST"

const val CLICK_MIDDLE: String = "ClickMiddle"
const val PLAY_VIDEO: String = "PLAY_VIDEO"

const val HIDE_HEADER_FULL_SCREEN_VIDEO: String = "HIDE_HEADER_FULL_SCREEN_VIDEO"
const val SHOW_HEADER_CLOSE_FROM_VIDEO: String = "SHOW_HEADER_CLOSE_FROM_VIDEO"

const val PLAY_BEFORE_VIDEO: String = "PLAY_BEFORE_VIDEO"
const val COMMENT_ON_BEFORE_VIDEO: String = "COMMENT_ON_BEFORE_VIDEO"
const val CHAT_DELIVERY_MESSAGES: String = "CHAT_DELIVERY_MESSAGES"

const val BACK_AND_PAYMENT: String = "BACK_AND_PAYMENT"

const val LOG_TILE_ID: String = "LOG_TILE_ID"
const val LOG_TYPE: String = "LOG_TYPE"
const val LOG_TITLE: String = "LOG_TITLE"


const val FONT_PEYDA_BLACK: String = "Fonts/Peyda-Black.ttf"
const val FONT_PEYDA_BOLD: String = "Fonts/Peyda-Bold.ttf"
const val FONT_PEYDA_EXTRA_BOLD: String = "Fonts/Peyda-ExtraBold.ttf"
const val FONT_PEYDA_EXTRA_LIGHT: String = "Fonts/peyda-extralight.ttf"
const val FONT_PEYDA_LIGHT: String = "Fonts/peyda-light.ttf"
const val FONT_PEYDA_MEDIUM: String = "Fonts/Peyda-Medium.ttf"
const val FONT_PEYDA_REGULAR: String = "Fonts/Peyda-Regular.ttf"
const val FONT_PEYDA_SEMI_BOLD: String = "Fonts/Peyda-SemiBold.ttf"
const val FONT_PEYDA_THIN: String = "Fonts/Peyda-Thin.ttf"
const val FONT_PATH_DN: String = "Fonts/IRANSansDN.ttf"
const val FONT_PATH_DN_BOLD: String = "Fonts/IRANSansDN_Bold.ttf"
const val FONT_PATH_SANS: String = "Fonts/IRANSans.ttf"
const val FONT_PATH_SANS_BOLD: String = "Fonts/IRANSans_Bold.ttf"
const val FONT_PATH_SANS_LIGHT: String = "Fonts/IRANSans_Light.ttf"
const val FONT_PATH_SANS_MEDIUM: String = "Fonts/IRANSans_Medium.ttf"
const val FONT_IRAN_YEKAN_REGULAR: String = "Fonts/IRANYekanRegular.ttf"
const val FONT_IRAN_YEKAN_LIGHT: String = "Fonts/IRANYekanLight.ttf"
const val FONT_IRAN_YEKAN_BOLD: String = "Fonts/IRANYekanBold.ttf"

/**
 * Each key from here to the end of the file holds its own constant name as its value.
 */
const val SEND_HEADERS_INFO_TO_JS : String = "SEND_HEADERS_INFO_TO_JS"

const val PLAY_MUSIC_PLAYER : String = "PLAY_MUSIC_PLAYER"
const val PAUSE_MUSIC_PLAYER : String = "PAUSE_MUSIC_PLAYER"
const val CLOSE_MUSIC_PLAYER : String = "CLOSE_MUSIC_PLAYER"

const val SET_SOFT_INPUT_ADJUST_NOTHING : String = "SET_SOFT_INPUT_ADJUST_NOTHING"
const val SET_SOFT_INPUT_ADJUST_PAN : String = "SET_SOFT_INPUT_ADJUST_PAN"
const val SET_HEADER_ADD_HISTORY : String = "SET_HEADER_ADD_HISTORY"
const val SET_HEADER_TITLE : String = "SET_HEADER_TITLE"
const val SET_REGISTER_CODE : String = "SET_REGISTER_CODE"
const val GET_HEADER_TITLE : String = "GET_HEADER_TITLE"

const val BMI_DATA : String = "BMI_DATA"
