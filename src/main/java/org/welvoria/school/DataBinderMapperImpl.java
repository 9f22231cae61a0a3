/*
 * Links 66 layout ids to the androidx data binding classes that bind them, and translates between
 * root-view tag strings, layout ids and bindable property names. getDataBinder looks a layout id
 * up in INTERNAL_LAYOUT_ID_LOOKUP to get a local number from 1 to 66, switches on it, compares the
 * root view's tag with the string that layout expects, and either constructs the matching binding
 * or throws. getLayoutId goes the other way, from tag string to layout id, through
 * InnerLayoutIdLookup, while convertBrIdToString maps a numeric property id to its name through
 * InnerBrLookup. All three tables are static, filled once by static initializers and only read
 * afterwards, and collectDependencies returns the library's base-adapter mapper as this mapper's
 * one dependency.
 */
package org.welvoria.school;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.welvoria.school.databinding.DialogChatMembersBindingImpl;
import org.welvoria.school.databinding.DialogFileTypeBindingImpl;
import org.welvoria.school.databinding.DialogRatingBindingImpl;
import org.welvoria.school.databinding.DialogSearchSelectBindingImpl;
import org.welvoria.school.databinding.DialogTimePickerBindingImpl;
import org.welvoria.school.databinding.DialogTimePickerBindingV21Impl;
import org.welvoria.school.databinding.DialogZoomImgBindingImpl;
import org.welvoria.school.databinding.DialogeMemberSearchBindingImpl;
import org.welvoria.school.databinding.FragMusicPlayerBindingImpl;
import org.welvoria.school.databinding.FragmentBilanCaloriesBindingImpl;
import org.welvoria.school.databinding.FragmentBmiBindingImpl;
import org.welvoria.school.databinding.FragmentBmiStudentBindingImpl;
import org.welvoria.school.databinding.FragmentBmrBindingImpl;
import org.welvoria.school.databinding.FragmentBottomPayDialogBindingImpl;
import org.welvoria.school.databinding.FragmentCommentsBindingImpl;
import org.welvoria.school.databinding.FragmentDiscussionBindingImpl;
import org.welvoria.school.databinding.FragmentFeedbackBindingImpl;
import org.welvoria.school.databinding.FragmentInPersonConsultationBindingImpl;
import org.welvoria.school.databinding.FragmentOnlineConsultationBindingImpl;
import org.welvoria.school.databinding.FragmentOnlineGalleryBindingImpl;
import org.welvoria.school.databinding.FragmentPhoneConsultationBindingImpl;
import org.welvoria.school.databinding.FragmentProgramDietsBindingImpl;
import org.welvoria.school.databinding.FragmentProgramExercisesBindingImpl;
import org.welvoria.school.databinding.FragmentReceiptCartBindingImpl;
import org.welvoria.school.databinding.FragmentRepliesBindingImpl;
import org.welvoria.school.databinding.FragmentRequestsBindingImpl;
import org.welvoria.school.databinding.FragmentShoppingCartBindingImpl;
import org.welvoria.school.databinding.FragmentStudentsBindingImpl;
import org.welvoria.school.databinding.FragmentSurveyBindingImpl;
import org.welvoria.school.databinding.FragmentWalletChargingBindingImpl;
import org.welvoria.school.databinding.FrgBtmDlgBuyScoreBindingImpl;
import org.welvoria.school.databinding.FrgFactorsListBindingImpl;
import org.welvoria.school.databinding.FrgFormmakerBindingImpl;
import org.welvoria.school.databinding.FrgGalleryBindingImpl;
import org.welvoria.school.databinding.FrgMchatMessageBindingImpl;
import org.welvoria.school.databinding.FrgMchatsAllBindingImpl;
import org.welvoria.school.databinding.FrgMchatsGroupBindingImpl;
import org.welvoria.school.databinding.FrgMchatsPrivateBindingImpl;
import org.welvoria.school.databinding.ItemChatEntryViewBindingImpl;
import org.welvoria.school.databinding.ItemCommentBindingImpl;
import org.welvoria.school.databinding.ItemCommentReplyBindingImpl;
import org.welvoria.school.databinding.ItemDietProgramBindingImpl;
import org.welvoria.school.databinding.ItemExerciseProgramBindingImpl;
import org.welvoria.school.databinding.ItemFeedbackFileBindingImpl;
import org.welvoria.school.databinding.ItemInPersonConsultationBindingImpl;
import org.welvoria.school.databinding.ItemMchatEntryViewBindingImpl;
import org.welvoria.school.databinding.ItemMessageReceiveBindingImpl;
import org.welvoria.school.databinding.ItemMessageSendBindingImpl;
import org.welvoria.school.databinding.ItemOnlineConsultationBindingImpl;
import org.welvoria.school.databinding.ItemPhoneConsultationBindingImpl;
import org.welvoria.school.databinding.ItemRequestBindingImpl;
import org.welvoria.school.databinding.ItemStudentBindingImpl;
import org.welvoria.school.databinding.ItemSurveyAnswerBindingImpl;
import org.welvoria.school.databinding.ItemViewChatMembersBindingImpl;
import org.welvoria.school.databinding.MchatEntryFragmentBindingImpl;
import org.welvoria.school.databinding.PartialReplyCommentBindingImpl;
import org.welvoria.school.databinding.PartialReplyMessageBindingImpl;
import org.welvoria.school.databinding.RowChatMessageBindingImpl;
import org.welvoria.school.databinding.RowChatMessageEmptyBindingImpl;
import org.welvoria.school.databinding.RowChatMessageReciveBindingImpl;
import org.welvoria.school.databinding.RowChatMessageSendBindingImpl;
import org.welvoria.school.databinding.RowFactorInfoItemBindingImpl;
import org.welvoria.school.databinding.RowFactorListBindingImpl;
import org.welvoria.school.databinding.RowFormElementListBindingImpl;
import org.welvoria.school.databinding.RowReceiptCartListBindingImpl;
import org.welvoria.school.databinding.RowSearchSelectListBindingImpl;
import org.welvoria.school.databinding.RowShoppingListBindingImpl;

/**
 * Holds no instance state: every field is static final and written only inside static
 * initializers, so all instances read the same tables. Adding a layout touches three places: a
 * LAYOUT_ constant with its put into INTERNAL_LAYOUT_ID_LOOKUP, a case in the single-view
 * getDataBinder switch, and a tag key in InnerLayoutIdLookup. Leaving one out makes getDataBinder
 * return null for that layout or makes getLayoutId return 0 for its tag.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local numbers run from 1 to 66, and each is used once. They start at 1, not 0, because
   * SparseIntArray.get answers 0 for a key it does not hold, and getDataBinder reads 0 as a layout
   * it does not know. A constant of 0 would make its layout indistinguishable from an unknown one,
   * so it would always get null.
   */
  private static final int LAYOUT_DIALOGCHATMEMBERS = 1;

  private static final int LAYOUT_DIALOGFILETYPE = 2;

  private static final int LAYOUT_DIALOGRATING = 3;

  private static final int LAYOUT_DIALOGSEARCHSELECT = 4;

  /**
   * dialog_time_picker is the one local number served by two binding classes; the tag's resource
   * folder chooses between them later.
   */
  private static final int LAYOUT_DIALOGTIMEPICKER = 5;

  private static final int LAYOUT_DIALOGZOOMIMG = 6;

  /**
   * Values follow the ASCII order of the layout names: dialoge_member_search comes after
   * dialog_zoom_img because '_' (0x5F) sorts below 'e' (0x65). Nothing in this class depends on
   * that order, only on each value being unique and above zero.
   */
  private static final int LAYOUT_DIALOGEMEMBERSEARCH = 7;

  /**
   * frag_music_player precedes every fragment_ name because at the fifth character '_' (0x5F)
   * sorts below 'm' (0x6D).
   */
  private static final int LAYOUT_FRAGMUSICPLAYER = 8;

  /**
   * The fragment_ names occupy 9 through 29, twenty-one layouts in all.
   */
  private static final int LAYOUT_FRAGMENTBILANCALORIES = 9;

  private static final int LAYOUT_FRAGMENTBMI = 10;

  private static final int LAYOUT_FRAGMENTBMISTUDENT = 11;

  private static final int LAYOUT_FRAGMENTBMR = 12;

  private static final int LAYOUT_FRAGMENTBOTTOMPAYDIALOG = 13;

  private static final int LAYOUT_FRAGMENTCOMMENTS = 14;

  private static final int LAYOUT_FRAGMENTDISCUSSION = 15;

  private static final int LAYOUT_FRAGMENTFEEDBACK = 16;

  private static final int LAYOUT_FRAGMENTINPERSONCONSULTATION = 17;

  private static final int LAYOUT_FRAGMENTONLINECONSULTATION = 18;

  private static final int LAYOUT_FRAGMENTONLINEGALLERY = 19;

  private static final int LAYOUT_FRAGMENTPHONECONSULTATION = 20;

  private static final int LAYOUT_FRAGMENTPROGRAMDIETS = 21;

  private static final int LAYOUT_FRAGMENTPROGRAMEXERCISES = 22;

  private static final int LAYOUT_FRAGMENTRECEIPTCART = 23;

  private static final int LAYOUT_FRAGMENTREPLIES = 24;

  private static final int LAYOUT_FRAGMENTREQUESTS = 25;

  private static final int LAYOUT_FRAGMENTSHOPPINGCART = 26;

  private static final int LAYOUT_FRAGMENTSTUDENTS = 27;

  private static final int LAYOUT_FRAGMENTSURVEY = 28;

  private static final int LAYOUT_FRAGMENTWALLETCHARGING = 29;

  /**
   * The frg_ names take 30 through 37 and come after all fragment_ names because 'g' sorts above
   * 'a' at the third character.
   */
  private static final int LAYOUT_FRGBTMDLGBUYSCORE = 30;

  private static final int LAYOUT_FRGFACTORSLIST = 31;

  private static final int LAYOUT_FRGFORMMAKER = 32;

  private static final int LAYOUT_FRGGALLERY = 33;

  private static final int LAYOUT_FRGMCHATMESSAGE = 34;

  private static final int LAYOUT_FRGMCHATSALL = 35;

  private static final int LAYOUT_FRGMCHATSGROUP = 36;

  private static final int LAYOUT_FRGMCHATSPRIVATE = 37;

  /**
   * The item_ names run from 38 through 53, sixteen layouts.
   */
  private static final int LAYOUT_ITEMCHATENTRYVIEW = 38;

  private static final int LAYOUT_ITEMCOMMENT = 39;

  private static final int LAYOUT_ITEMCOMMENTREPLY = 40;

  private static final int LAYOUT_ITEMDIETPROGRAM = 41;

  private static final int LAYOUT_ITEMEXERCISEPROGRAM = 42;

  private static final int LAYOUT_ITEMFEEDBACKFILE = 43;

  private static final int LAYOUT_ITEMINPERSONCONSULTATION = 44;

  private static final int LAYOUT_ITEMMCHATENTRYVIEW = 45;

  private static final int LAYOUT_ITEMMESSAGERECEIVE = 46;

  private static final int LAYOUT_ITEMMESSAGESEND = 47;

  private static final int LAYOUT_ITEMONLINECONSULTATION = 48;

  private static final int LAYOUT_ITEMPHONECONSULTATION = 49;

  private static final int LAYOUT_ITEMREQUEST = 50;

  private static final int LAYOUT_ITEMSTUDENT = 51;

  private static final int LAYOUT_ITEMSURVEYANSWER = 52;

  private static final int LAYOUT_ITEMVIEWCHATMEMBERS = 53;

  /**
   * mchat_entry_fragment (54) and the two partial_ names (55, 56) sit between the item_ and row_
   * groups in the same ASCII order.
   */
  private static final int LAYOUT_MCHATENTRYFRAGMENT = 54;

  private static final int LAYOUT_PARTIALREPLYCOMMENT = 55;

  private static final int LAYOUT_PARTIALREPLYMESSAGE = 56;

  /**
   * The row_ names fill the last ten numbers, 57 through 66.
   */
  private static final int LAYOUT_ROWCHATMESSAGE = 57;

  private static final int LAYOUT_ROWCHATMESSAGEEMPTY = 58;

  private static final int LAYOUT_ROWCHATMESSAGERECIVE = 59;

  private static final int LAYOUT_ROWCHATMESSAGESEND = 60;

  private static final int LAYOUT_ROWFACTORINFOITEM = 61;

  private static final int LAYOUT_ROWFACTORLIST = 62;

  private static final int LAYOUT_ROWFORMELEMENTLIST = 63;

  private static final int LAYOUT_ROWRECEIPTCARTLIST = 64;

  private static final int LAYOUT_ROWSEARCHSELECTLIST = 65;

  /**
   * 66 is both the highest local number and the initial capacity of INTERNAL_LAYOUT_ID_LOOKUP,
   * which therefore holds every entry without growing its arrays.
   */
  private static final int LAYOUT_ROWSHOPPINGLIST = 66;

  /**
   * Keys are R.layout resource ids and values are the local numbers above. SparseIntArray keeps
   * its keys sorted and finds them by binary search, with no Integer boxing on each getDataBinder
   * call. A missing key yields 0, which both getDataBinder methods treat as a layout this mapper
   * does not handle.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(66);

  static {
    // Runs once during class initialisation, so the table is full before any method can read it.
    // put replaces the value for an existing key, so a layout id listed twice would keep only its
    // last local number and leave the other constant's case unreachable.
    INTERNAL_LAYOUT_ID_LOOKUP.put(org.welvoria.school.R.layout.dialog_chat_members, LAYOUT_DIALOGCHATMEMBERS);
        INTERNAL_LAYOUT_ID_LOOKUP.put(org.welvoria.school.R.layout.dialog_file_type, LAYOUT_DIALOGFILETYPE);
        INTERNAL_LAYOUT_ID_LOOKUP.put(org.welvoria.school.R.layout.dialog_rating, LAYOUT_DIALOGRATING);
        INTERNAL_LAYOUT_ID_LOOKUP.put(org.welvoria.school.R.layout.dialog_search_select, LAYOUT_DIALOGSEARCHSELECT);
        // One entry covers both dialog_time_picker variants: they share a single resource id, and
        // only the tag string read in getDataBinder separates them.
        INTERNAL_LAYOUT_ID_LOOKUP.put(org.welvoria.school.R.layout.dialog_time_picker, LAYOUT_DIALOGTIMEPICKER);
        INTERNAL_LAYOUT_ID_LOOKUP.put(org.welvoria.school.R.layout.dialog_zoom_img, LAYOUT_DIALOGZOOMIMG);
        INTERNAL_LAYOUT_ID_LOOKUP.put(org.welvoria.school.R.layout.dialoge_member_search, LAYOUT_DIALOGEMEMBERSEARCH);
        INTERNAL_LAYOUT_ID_LOOKUP.put(org.welvoria.school.R.layout.frag_music_player, LAYOUT_FRAGMUSICPLAYER);
        INTERNAL_LAYOUT_ID_LOOKUP.put(org.welvoria.school.R.layout.fragment_bilan_calories, LAYOUT_FRAGMENTBILANCALORIES);
        INTERNAL_LAYOUT_ID_LOOKUP.put(org.welvoria.school.R.layout.fragment_bmi, LAYOUT_FRAGMENTBMI);
        INTERNAL_LAYOUT_ID_LOOKUP.put(org.welvoria.school.R.layout.fragment_bmi_student, LAYOUT_FRAGMENTBMISTUDENT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(org.welvoria.school.R.layout.fragment_bmr, LAYOUT_FRAGMENTBMR);
        INTERNAL_LAYOUT_ID_LOOKUP.put(org.welvoria.school.R.layout.fragment_bottom_pay_dialog, LAYOUT_FRAGMENTBOTTOMPAYDIALOG);
        INTERNAL_LAYOUT_ID_LOOKUP.put(org.welvoria.school.R.layout.fragment_comments, LAYOUT_FRAGMENTCOMMENTS);
        INTERNAL_LAYOUT_ID_LOOKUP.put(org.welvoria.school.R.layout.fragment_discussion, LAYOUT_FRAGMENTDISCUSSION);
        INTERNAL_LAYOUT_ID_LOOKUP.put(org.welvoria.school.R.layout.fragment_feedback, LAYOUT_FRAGMENTFEEDBACK);
        INTERNAL_LAYOUT_ID_LOOKUP.put(org.welvoria.school.R.layout.fragment_in_person_consultation, LAYOUT_FRAGMENTINPERSONCONSULTATION);
        INTERNAL_LAYOUT_ID_LOOKUP.put(org.welvoria.school.R.layout.fragment_online_consultation, LAYOUT_FRAGMENTONLINECONSULTATION);
        INTERNAL_LAYOUT_ID_LOOKUP.put(org.welvoria.school.R.layout.fragment_online_gallery, LAYOUT_FRAGMENTONLINEGALLERY);
        INTERNAL_LAYOUT_ID_LOOKUP.put(org.welvoria.school.R.layout.fragment_phone_consultation, LAYOUT_FRAGMENTPHONECONSULTATION);
        INTERNAL_LAYOUT_ID_LOOKUP.put(org.welvoria.school.R.layout.fragment_program_diets, LAYOUT_FRAGMENTPROGRAMDIETS);
        INTERNAL_LAYOUT_ID_LOOKUP.put(org.welvoria.school.R.layout.fragment_program_exercises, LAYOUT_FRAGMENTPROGRAMEXERCISES);
        INTERNAL_LAYOUT_ID_LOOKUP.put(org.welvoria.school.R.layout.fragment_receipt_cart, LAYOUT_FRAGMENTRECEIPTCART);
        INTERNAL_LAYOUT_ID_LOOKUP.put(org.welvoria.school.R.layout.fragment_replies, LAYOUT_FRAGMENTREPLIES);
        INTERNAL_LAYOUT_ID_LOOKUP.put(org.welvoria.school.R.layout.fragment_requests, LAYOUT_FRAGMENTREQUESTS);
        INTERNAL_LAYOUT_ID_LOOKUP.put(org.welvoria.school.R.layout.fragment_shopping_cart, LAYOUT_FRAGMENTSHOPPINGCART);
        INTERNAL_LAYOUT_ID_LOOKUP.put(org.welvoria.school.R.layout.fragment_students, LAYOUT_FRAGMENTSTUDENTS);
        INTERNAL_LAYOUT_ID_LOOKUP.put(org.welvoria.school.R.layout.fragment_survey, LAYOUT_FRAGMENTSURVEY);
        INTERNAL_LAYOUT_ID_LOOKUP.put(org.welvoria.school.R.layout.fragment_wallet_charging, LAYOUT_FRAGMENTWALLETCHARGING);
        INTERNAL_LAYOUT_ID_LOOKUP.put(org.welvoria.school.R.layout.frg_btm_dlg_buy_score, LAYOUT_FRGBTMDLGBUYSCORE);
        INTERNAL_LAYOUT_ID_LOOKUP.put(org.welvoria.school.R.layout.frg_factors_list, LAYOUT_FRGFACTORSLIST);
        INTERNAL_LAYOUT_ID_LOOKUP.put(org.welvoria.school.R.layout.frg_formmaker, LAYOUT_FRGFORMMAKER);
        INTERNAL_LAYOUT_ID_LOOKUP.put(org.welvoria.school.R.layout.frg_gallery, LAYOUT_FRGGALLERY);
        INTERNAL_LAYOUT_ID_LOOKUP.put(org.welvoria.school.R.layout.frg_mchat_message, LAYOUT_FRGMCHATMESSAGE);
        INTERNAL_LAYOUT_ID_LOOKUP.put(org.welvoria.school.R.layout.frg_mchats_all, LAYOUT_FRGMCHATSALL);
        INTERNAL_LAYOUT_ID_LOOKUP.put(org.welvoria.school.R.layout.frg_mchats_group, LAYOUT_FRGMCHATSGROUP);
        INTERNAL_LAYOUT_ID_LOOKUP.put(org.welvoria.school.R.layout.frg_mchats_private, LAYOUT_FRGMCHATSPRIVATE);
        INTERNAL_LAYOUT_ID_LOOKUP.put(org.welvoria.school.R.layout.item_chat_entry_view, LAYOUT_ITEMCHATENTRYVIEW);
        INTERNAL_LAYOUT_ID_LOOKUP.put(org.welvoria.school.R.layout.item_comment, LAYOUT_ITEMCOMMENT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(org.welvoria.school.R.layout.item_comment_reply, LAYOUT_ITEMCOMMENTREPLY);
        INTERNAL_LAYOUT_ID_LOOKUP.put(org.welvoria.school.R.layout.item_diet_program, LAYOUT_ITEMDIETPROGRAM);
        INTERNAL_LAYOUT_ID_LOOKUP.put(org.welvoria.school.R.layout.item_exercise_program, LAYOUT_ITEMEXERCISEPROGRAM);
        INTERNAL_LAYOUT_ID_LOOKUP.put(org.welvoria.school.R.layout.item_feedback_file, LAYOUT_ITEMFEEDBACKFILE);
        INTERNAL_LAYOUT_ID_LOOKUP.put(org.welvoria.school.R.layout.item_in_person_consultation, LAYOUT_ITEMINPERSONCONSULTATION);
        INTERNAL_LAYOUT_ID_LOOKUP.put(org.welvoria.school.R.layout.item_mchat_entry_view, LAYOUT_ITEMMCHATENTRYVIEW);
        INTERNAL_LAYOUT_ID_LOOKUP.put(org.welvoria.school.R.layout.item_message_receive, LAYOUT_ITEMMESSAGERECEIVE);
        INTERNAL_LAYOUT_ID_LOOKUP.put(org.welvoria.school.R.layout.item_message_send, LAYOUT_ITEMMESSAGESEND);
        INTERNAL_LAYOUT_ID_LOOKUP.put(org.welvoria.school.R.layout.item_online_consultation, LAYOUT_ITEMONLINECONSULTATION);
        INTERNAL_LAYOUT_ID_LOOKUP.put(org.welvoria.school.R.layout.item_phone_consultation, LAYOUT_ITEMPHONECONSULTATION);
        INTERNAL_LAYOUT_ID_LOOKUP.put(org.welvoria.school.R.layout.item_request, LAYOUT_ITEMREQUEST);
        INTERNAL_LAYOUT_ID_LOOKUP.put(org.welvoria.school.R.layout.item_student, LAYOUT_ITEMSTUDENT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(org.welvoria.school.R.layout.item_survey_answer, LAYOUT_ITEMSURVEYANSWER);
        INTERNAL_LAYOUT_ID_LOOKUP.put(org.welvoria.school.R.layout.item_view_chat_members, LAYOUT_ITEMVIEWCHATMEMBERS);
        INTERNAL_LAYOUT_ID_LOOKUP.put(org.welvoria.school.R.layout.mchat_entry_fragment, LAYOUT_MCHATENTRYFRAGMENT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(org.welvoria.school.R.layout.partial_reply_comment, LAYOUT_PARTIALREPLYCOMMENT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(org.welvoria.school.R.layout.partial_reply_message, LAYOUT_PARTIALREPLYMESSAGE);
        INTERNAL_LAYOUT_ID_LOOKUP.put(org.welvoria.school.R.layout.row_chat_message, LAYOUT_ROWCHATMESSAGE);
        INTERNAL_LAYOUT_ID_LOOKUP.put(org.welvoria.school.R.layout.row_chat_message_empty, LAYOUT_ROWCHATMESSAGEEMPTY);
        INTERNAL_LAYOUT_ID_LOOKUP.put(org.welvoria.school.R.layout.row_chat_message_recive, LAYOUT_ROWCHATMESSAGERECIVE);
        INTERNAL_LAYOUT_ID_LOOKUP.put(org.welvoria.school.R.layout.row_chat_message_send, LAYOUT_ROWCHATMESSAGESEND);
        INTERNAL_LAYOUT_ID_LOOKUP.put(org.welvoria.school.R.layout.row_factor_info_item, LAYOUT_ROWFACTORINFOITEM);
        INTERNAL_LAYOUT_ID_LOOKUP.put(org.welvoria.school.R.layout.row_factor_list, LAYOUT_ROWFACTORLIST);
        INTERNAL_LAYOUT_ID_LOOKUP.put(org.welvoria.school.R.layout.row_form_element_list, LAYOUT_ROWFORMELEMENTLIST);
        INTERNAL_LAYOUT_ID_LOOKUP.put(org.welvoria.school.R.layout.row_receipt_cart_list, LAYOUT_ROWRECEIPTCARTLIST);
        INTERNAL_LAYOUT_ID_LOOKUP.put(org.welvoria.school.R.layout.row_search_select_list, LAYOUT_ROWSEARCHSELECTLIST);
        // Last of 66 puts. A LAYOUT_ constant without a put here has no way into the switch, so
        // its case can never run.
        INTERNAL_LAYOUT_ID_LOOKUP.put(org.welvoria.school.R.layout.row_shopping_list, LAYOUT_ROWSHOPPINGLIST);
  }

  /**
   * Binds a layout inflated with a single root view. The result is a new binding for that layout,
   * or null when layoutId has no entry in INTERNAL_LAYOUT_ID_LOOKUP. For a known layout the root
   * must carry the expected tag string: a null tag throws RuntimeException, and any other mismatch
   * throws IllegalArgumentException naming the layout and the tag received. component and view go
   * unchanged to the binding constructor.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // Example: R.layout.dialog_rating maps to 3 and R.layout.row_shopping_list maps to 66; an id
    // absent from the table maps to 0.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // For 0 the view is never touched, so even a view with no tag returns null rather than
    // throwing.
    if(localizedLayoutId > 0) {
      // Read once and shared by every case; the cases compare the whole tag string, folder
      // included.
      final Object tag = view.getTag();
      // Each case puts the literal first in equals, so a null tag would not crash there but would
      // fall through to that case's IllegalArgumentException. This check reports a null tag as a
      // separate RuntimeException before any case runs.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Every case ends in a return or a throw, and INTERNAL_LAYOUT_ID_LOOKUP holds only 1 to 66,
      // so control never leaves this switch normally. The null return at the end is reached only
      // through the 0 path.
      switch(localizedLayoutId) {
        case  LAYOUT_DIALOGCHATMEMBERS: {
          // The expected tag is the resource folder, a slash, the layout name and _0. Trace:
          // layoutId R.layout.dialog_chat_members with tag 'layout/dialog_chat_members_0' returns
          // a DialogChatMembersBindingImpl. The same id with tag 'layout/dialog_file_type_0' skips
          // the return and throws below.
          if ("layout/dialog_chat_members_0".equals(tag)) {
            // A new binding is built on every call with nothing cached, so two calls with the same
            // view give two distinct instances.
            return new DialogChatMembersBindingImpl(component, view);
          }
          // String concatenation turns the tag into text through String.valueOf, so the message
          // shows whatever the tag object's toString returns.
          throw new IllegalArgumentException("The tag for dialog_chat_members is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGFILETYPE: {
          if ("layout/dialog_file_type_0".equals(tag)) {
            return new DialogFileTypeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_file_type is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGRATING: {
          if ("layout/dialog_rating_0".equals(tag)) {
            return new DialogRatingBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_rating is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGSEARCHSELECT: {
          if ("layout/dialog_search_select_0".equals(tag)) {
            return new DialogSearchSelectBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_search_select is invalid. Received: " + tag);
        }
        // dialog_time_picker is the only case with two accepted tags, and they are checked in turn
        // before the case gives up.
        case  LAYOUT_DIALOGTIMEPICKER: {
          if ("layout/dialog_time_picker_0".equals(tag)) {
            // A tag from the plain layout folder gives DialogTimePickerBindingImpl.
            return new DialogTimePickerBindingImpl(component, view);
          }
          // A tag from the layout-v21 folder, which Android resource selection picks on API level
          // 21 and above, gives DialogTimePickerBindingV21Impl. Both classes receive the same
          // component and view.
          if ("layout-v21/dialog_time_picker_0".equals(tag)) {
            return new DialogTimePickerBindingV21Impl(component, view);
          }
          // Any other tag, for example 'layout-v23/dialog_time_picker_0', matches neither string
          // and ends here.
          throw new IllegalArgumentException("The tag for dialog_time_picker is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGZOOMIMG: {
          if ("layout/dialog_zoom_img_0".equals(tag)) {
            return new DialogZoomImgBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_zoom_img is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGEMEMBERSEARCH: {
          if ("layout/dialoge_member_search_0".equals(tag)) {
            return new DialogeMemberSearchBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialoge_member_search is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMUSICPLAYER: {
          if ("layout/frag_music_player_0".equals(tag)) {
            return new FragMusicPlayerBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for frag_music_player is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTBILANCALORIES: {
          if ("layout/fragment_bilan_calories_0".equals(tag)) {
            return new FragmentBilanCaloriesBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_bilan_calories is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTBMI: {
          if ("layout/fragment_bmi_0".equals(tag)) {
            return new FragmentBmiBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_bmi is invalid. Received: " + tag);
        }
        // Whole-string equality keeps neighbouring names apart. 'layout/fragment_bmi_0' does not
        // equal 'layout/fragment_bmi_student_0', so a fragment_bmi root passed with this layout id
        // throws instead of binding the wrong class.
        case  LAYOUT_FRAGMENTBMISTUDENT: {
          if ("layout/fragment_bmi_student_0".equals(tag)) {
            return new FragmentBmiStudentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_bmi_student is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTBMR: {
          if ("layout/fragment_bmr_0".equals(tag)) {
            return new FragmentBmrBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_bmr is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTBOTTOMPAYDIALOG: {
          if ("layout/fragment_bottom_pay_dialog_0".equals(tag)) {
            return new FragmentBottomPayDialogBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_bottom_pay_dialog is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTCOMMENTS: {
          if ("layout/fragment_comments_0".equals(tag)) {
            return new FragmentCommentsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_comments is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTDISCUSSION: {
          if ("layout/fragment_discussion_0".equals(tag)) {
            return new FragmentDiscussionBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_discussion is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTFEEDBACK: {
          if ("layout/fragment_feedback_0".equals(tag)) {
            return new FragmentFeedbackBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_feedback is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTINPERSONCONSULTATION: {
          if ("layout/fragment_in_person_consultation_0".equals(tag)) {
            return new FragmentInPersonConsultationBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_in_person_consultation is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTONLINECONSULTATION: {
          if ("layout/fragment_online_consultation_0".equals(tag)) {
            return new FragmentOnlineConsultationBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_online_consultation is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTONLINEGALLERY: {
          if ("layout/fragment_online_gallery_0".equals(tag)) {
            return new FragmentOnlineGalleryBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_online_gallery is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTPHONECONSULTATION: {
          if ("layout/fragment_phone_consultation_0".equals(tag)) {
            return new FragmentPhoneConsultationBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_phone_consultation is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTPROGRAMDIETS: {
          if ("layout/fragment_program_diets_0".equals(tag)) {
            return new FragmentProgramDietsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_program_diets is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTPROGRAMEXERCISES: {
          if ("layout/fragment_program_exercises_0".equals(tag)) {
            return new FragmentProgramExercisesBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_program_exercises is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTRECEIPTCART: {
          if ("layout/fragment_receipt_cart_0".equals(tag)) {
            return new FragmentReceiptCartBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_receipt_cart is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTREPLIES: {
          if ("layout/fragment_replies_0".equals(tag)) {
            return new FragmentRepliesBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_replies is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTREQUESTS: {
          if ("layout/fragment_requests_0".equals(tag)) {
            return new FragmentRequestsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_requests is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTSHOPPINGCART: {
          if ("layout/fragment_shopping_cart_0".equals(tag)) {
            return new FragmentShoppingCartBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_shopping_cart is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTSTUDENTS: {
          if ("layout/fragment_students_0".equals(tag)) {
            return new FragmentStudentsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_students is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTSURVEY: {
          if ("layout/fragment_survey_0".equals(tag)) {
            return new FragmentSurveyBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_survey is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTWALLETCHARGING: {
          if ("layout/fragment_wallet_charging_0".equals(tag)) {
            return new FragmentWalletChargingBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_wallet_charging is invalid. Received: " + tag);
        }
        case  LAYOUT_FRGBTMDLGBUYSCORE: {
          if ("layout/frg_btm_dlg_buy_score_0".equals(tag)) {
            return new FrgBtmDlgBuyScoreBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for frg_btm_dlg_buy_score is invalid. Received: " + tag);
        }
        case  LAYOUT_FRGFACTORSLIST: {
          if ("layout/frg_factors_list_0".equals(tag)) {
            return new FrgFactorsListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for frg_factors_list is invalid. Received: " + tag);
        }
        case  LAYOUT_FRGFORMMAKER: {
          if ("layout/frg_formmaker_0".equals(tag)) {
            return new FrgFormmakerBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for frg_formmaker is invalid. Received: " + tag);
        }
        case  LAYOUT_FRGGALLERY: {
          if ("layout/frg_gallery_0".equals(tag)) {
            return new FrgGalleryBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for frg_gallery is invalid. Received: " + tag);
        }
        case  LAYOUT_FRGMCHATMESSAGE: {
          if ("layout/frg_mchat_message_0".equals(tag)) {
            return new FrgMchatMessageBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for frg_mchat_message is invalid. Received: " + tag);
        }
        // Each of the three frg_mchats_ layouts accepts only its own tag. A view tagged
        // 'layout/frg_mchats_group_0' passed with R.layout.frg_mchats_all is rejected here rather
        // than bound as the other layout.
        case  LAYOUT_FRGMCHATSALL: {
          if ("layout/frg_mchats_all_0".equals(tag)) {
            return new FrgMchatsAllBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for frg_mchats_all is invalid. Received: " + tag);
        }
        case  LAYOUT_FRGMCHATSGROUP: {
          if ("layout/frg_mchats_group_0".equals(tag)) {
            return new FrgMchatsGroupBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for frg_mchats_group is invalid. Received: " + tag);
        }
        case  LAYOUT_FRGMCHATSPRIVATE: {
          if ("layout/frg_mchats_private_0".equals(tag)) {
            return new FrgMchatsPrivateBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for frg_mchats_private is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMCHATENTRYVIEW: {
          if ("layout/item_chat_entry_view_0".equals(tag)) {
            return new ItemChatEntryViewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_chat_entry_view is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMCOMMENT: {
          if ("layout/item_comment_0".equals(tag)) {
            return new ItemCommentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_comment is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMCOMMENTREPLY: {
          if ("layout/item_comment_reply_0".equals(tag)) {
            return new ItemCommentReplyBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_comment_reply is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMDIETPROGRAM: {
          if ("layout/item_diet_program_0".equals(tag)) {
            return new ItemDietProgramBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_diet_program is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMEXERCISEPROGRAM: {
          if ("layout/item_exercise_program_0".equals(tag)) {
            return new ItemExerciseProgramBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_exercise_program is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMFEEDBACKFILE: {
          if ("layout/item_feedback_file_0".equals(tag)) {
            return new ItemFeedbackFileBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_feedback_file is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMINPERSONCONSULTATION: {
          if ("layout/item_in_person_consultation_0".equals(tag)) {
            return new ItemInPersonConsultationBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_in_person_consultation is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMMCHATENTRYVIEW: {
          if ("layout/item_mchat_entry_view_0".equals(tag)) {
            return new ItemMchatEntryViewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_mchat_entry_view is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMMESSAGERECEIVE: {
          if ("layout/item_message_receive_0".equals(tag)) {
            return new ItemMessageReceiveBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_message_receive is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMMESSAGESEND: {
          if ("layout/item_message_send_0".equals(tag)) {
            return new ItemMessageSendBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_message_send is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMONLINECONSULTATION: {
          if ("layout/item_online_consultation_0".equals(tag)) {
            return new ItemOnlineConsultationBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_online_consultation is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMPHONECONSULTATION: {
          if ("layout/item_phone_consultation_0".equals(tag)) {
            return new ItemPhoneConsultationBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_phone_consultation is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMREQUEST: {
          if ("layout/item_request_0".equals(tag)) {
            return new ItemRequestBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_request is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMSTUDENT: {
          if ("layout/item_student_0".equals(tag)) {
            return new ItemStudentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_student is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMSURVEYANSWER: {
          if ("layout/item_survey_answer_0".equals(tag)) {
            return new ItemSurveyAnswerBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_survey_answer is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMVIEWCHATMEMBERS: {
          if ("layout/item_view_chat_members_0".equals(tag)) {
            return new ItemViewChatMembersBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_view_chat_members is invalid. Received: " + tag);
        }
        case  LAYOUT_MCHATENTRYFRAGMENT: {
          if ("layout/mchat_entry_fragment_0".equals(tag)) {
            return new MchatEntryFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for mchat_entry_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_PARTIALREPLYCOMMENT: {
          if ("layout/partial_reply_comment_0".equals(tag)) {
            return new PartialReplyCommentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for partial_reply_comment is invalid. Received: " + tag);
        }
        case  LAYOUT_PARTIALREPLYMESSAGE: {
          if ("layout/partial_reply_message_0".equals(tag)) {
            return new PartialReplyMessageBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for partial_reply_message is invalid. Received: " + tag);
        }
        case  LAYOUT_ROWCHATMESSAGE: {
          if ("layout/row_chat_message_0".equals(tag)) {
            return new RowChatMessageBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for row_chat_message is invalid. Received: " + tag);
        }
        // row_chat_message_empty has its own resource id and local number 58 and is not a tag
        // variant of row_chat_message. The id lookup chooses it, so it never reaches the
        // row_chat_message case.
        case  LAYOUT_ROWCHATMESSAGEEMPTY: {
          if ("layout/row_chat_message_empty_0".equals(tag)) {
            return new RowChatMessageEmptyBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for row_chat_message_empty is invalid. Received: " + tag);
        }
        case  LAYOUT_ROWCHATMESSAGERECIVE: {
          if ("layout/row_chat_message_recive_0".equals(tag)) {
            return new RowChatMessageReciveBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for row_chat_message_recive is invalid. Received: " + tag);
        }
        case  LAYOUT_ROWCHATMESSAGESEND: {
          if ("layout/row_chat_message_send_0".equals(tag)) {
            return new RowChatMessageSendBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for row_chat_message_send is invalid. Received: " + tag);
        }
        case  LAYOUT_ROWFACTORINFOITEM: {
          if ("layout/row_factor_info_item_0".equals(tag)) {
            return new RowFactorInfoItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for row_factor_info_item is invalid. Received: " + tag);
        }
        case  LAYOUT_ROWFACTORLIST: {
          if ("layout/row_factor_list_0".equals(tag)) {
            return new RowFactorListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for row_factor_list is invalid. Received: " + tag);
        }
        case  LAYOUT_ROWFORMELEMENTLIST: {
          if ("layout/row_form_element_list_0".equals(tag)) {
            return new RowFormElementListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for row_form_element_list is invalid. Received: " + tag);
        }
        case  LAYOUT_ROWRECEIPTCARTLIST: {
          if ("layout/row_receipt_cart_list_0".equals(tag)) {
            return new RowReceiptCartListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for row_receipt_cart_list is invalid. Received: " + tag);
        }
        case  LAYOUT_ROWSEARCHSELECTLIST: {
          if ("layout/row_search_select_list_0".equals(tag)) {
            return new RowSearchSelectListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for row_search_select_list is invalid. Received: " + tag);
        }
        // Last case, local number 66. Its throw, like every other one, carries the layout name, so
        // a failure points to one case.
        case  LAYOUT_ROWSHOPPINGLIST: {
          if ("layout/row_shopping_list_0".equals(tag)) {
            return new RowShoppingListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for row_shopping_list is invalid. Received: " + tag);
        }
      }
    }
    // null means this mapper does not know the layout; no binding is built and no exception is
    // raised.
    return null;
  }

  /**
   * Variant for a layout inflated into several root views. A null or empty array returns null
   * before any lookup. For a known layout id the first view must have a non-null tag or
   * RuntimeException is thrown; the switch holds no cases, so past that check every layout id ends
   * in null.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // Checked before views[0] is read, so an empty array cannot raise
    // ArrayIndexOutOfBoundsException.
    if(views == null || views.length == 0) {
      return null;
    }
    // Same table as the single-view method; unknown ids give 0 and skip straight to null.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first view's tag is read; the other views in the array are not examined.
      final Object tag = views[0].getTag();
      // Thrown only for a known layout id; an unknown id with untagged views still returns null.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // With no case labels, every local number passes straight through to the return below.
      switch(localizedLayoutId) {
      }
    }
    return null;
  }

  /**
   * Turns a root tag string back into its R.layout id, the reverse of the tag checks in
   * getDataBinder. Example: 'layout-v21/dialog_time_picker_0' and 'layout/dialog_time_picker_0'
   * both give R.layout.dialog_time_picker. null, or any string not among the 67 keys, gives 0.
   */
  @Override
  public int getLayoutId(String tag) {
    // HashMap.get(null) would also miss, since no null key is put. Returning early skips the
    // lookup and leaves InnerLayoutIdLookup uninitialised while only null tags arrive.
    if (tag == null) {
      return 0;
    }
    // The first read of InnerLayoutIdLookup.sKeys runs that nested class's static initializer, so
    // the map is built lazily on the first non-null tag. JVM class-initialisation rules run that
    // build once even when several threads arrive together.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // A miss returns a null Integer. The ternary checks for it before unboxing, which would
    // otherwise throw NullPointerException.
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Returns the name of a bindable property id from InnerBrLookup: 25 gives 'message' and 0 gives
   * '_all'. Any id outside 0 through 67 gives null, because SparseArray.get returns null for a key
   * it does not hold.
   */
  @Override
  public String convertBrIdToString(int localId) {
    // An int key cannot be null, so no guard comes before the lookup; the first call triggers
    // InnerBrLookup's static initializer.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  /**
   * Returns a fresh ArrayList on every call, holding one new base-adapter DataBinderMapperImpl
   * from the library, the only dependency this mapper declares. Initial capacity 1 matches that
   * single add. Each caller receives its own list and mapper instance.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    // Fully qualified because the library class has the same simple name as this class, so an
    // import would clash.
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  /**
   * Kept in a nested class so its 68-entry table is built on the first convertBrIdToString call
   * rather than when DataBinderMapperImpl is loaded.
   */
  private static class InnerBrLookup {
    /**
     * Capacity 68 equals the number of puts for ids 0 through 67, so the backing arrays never
     * grow.
     */
    static final SparseArray<String> sKeys = new SparseArray<String>(68);

    static {
      // Ids must be unique because put replaces an existing key. The names follow ASCII order,
      // with _all first because '_' (0x5F) sorts below every lowercase letter.
      sKeys.put(0, "_all");
      sKeys.put(1, "allowClose");
      sKeys.put(2, "allowedCalorie");
      sKeys.put(3, "attachEnable");
      sKeys.put(4, "birthDate");
      sKeys.put(5, "caloriesBurned");
      sKeys.put(6, "caloriesReceived");
      sKeys.put(7, "checkedImage");
      sKeys.put(8, "coinCount");
      sKeys.put(9, "coinName");
      sKeys.put(10, "comment");
      sKeys.put(11, "cost");
      sKeys.put(12, "endLoading");
      sKeys.put(13, "extremelyObese");
      sKeys.put(14, "factor");
      sKeys.put(15, "factorsAdapter");
      sKeys.put(16, "fetchResult");
      sKeys.put(17, "file");
      sKeys.put(18, "fileEnable");
      sKeys.put(19, "formMakerAdapter");
      sKeys.put(20, "height");
      sKeys.put(21, "liked");
      sKeys.put(22, "loading");
      // mChatMessageAdapter precedes masterAdapter because uppercase 'C' (0x43) sorts below
      // lowercase 'a' (0x61).
      sKeys.put(23, "mChatMessageAdapter");
      sKeys.put(24, "masterAdapter");
      sKeys.put(25, "message");
      sKeys.put(26, "networkProblem");
      sKeys.put(27, "newMessageCount");
      sKeys.put(28, "noContent");
      sKeys.put(29, "normal");
      sKeys.put(30, "obese");
      sKeys.put(31, "overweight");
      sKeys.put(32, "pbLoading");
      sKeys.put(33, "percentage");
      sKeys.put(34, "photoEnable");
      sKeys.put(35, "price");
      sKeys.put(36, "product");
      sKeys.put(37, "program");
      sKeys.put(38, "questionTitle");
      sKeys.put(39, "radioButton");
      sKeys.put(40, "receiptCartAdapter");
      sKeys.put(41, "reply");
      sKeys.put(42, "request");
      sKeys.put(43, "ribbonColor");
      // scorePayEnable precedes score_name because 'P' (0x50) sorts below '_' (0x5F) at the sixth
      // character, and score_name precedes score_to_pay because 'n' sorts below 't'.
      sKeys.put(44, "scorePayEnable");
      sKeys.put(45, "score_name");
      sKeys.put(46, "score_to_pay");
      sKeys.put(47, "searchSelectAdapter");
      sKeys.put(48, "sending");
      sKeys.put(49, "shoppingAdapter");
      sKeys.put(50, "showClose");
      sKeys.put(51, "showNewMessageCnt");
      sKeys.put(52, "showNewTvMessage");
      sKeys.put(53, "showSendBtn");
      sKeys.put(54, "student");
      sKeys.put(55, "survey");
      sKeys.put(56, "threeDaysAgo");
      sKeys.put(57, "tile");
      sKeys.put(58, "tileData");
      sKeys.put(59, "today");
      // total_score_to_money falls between tileData and twoDaysAgo because at the second character
      // 'o' sorts above 'i' and below 'w'.
      sKeys.put(60, "total_score_to_money");
      sKeys.put(61, "twoDaysAgo");
      sKeys.put(62, "underweight");
      sKeys.put(63, "usedCalorie");
      sKeys.put(64, "videoEnable");
      sKeys.put(65, "voiceEnable");
      sKeys.put(66, "weight");
      // 67 is the highest id, one below the capacity of 68 because ids start at 0.
      sKeys.put(67, "yesterday");
    }
  }

  /**
   * Maps each accepted root tag string to its R.layout id for getLayoutId. SparseArray cannot take
   * String keys, so this table uses a HashMap. There are 67 keys for 66 layouts because
   * dialog_time_picker has two tags.
   */
  private static class InnerLayoutIdLookup {
    /**
     * Initial capacity 67 rounds up to 128 buckets. With the default load factor of 0.75 the
     * resize threshold is 96, so all 67 puts fit without rehashing.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(67);

    static {
      // Keys must match, character for character, the literals compared in getDataBinder. A key
      // that differed would make getLayoutId return 0 for a tag that getDataBinder accepts.
      sKeys.put("layout/dialog_chat_members_0", org.welvoria.school.R.layout.dialog_chat_members);
      sKeys.put("layout/dialog_file_type_0", org.welvoria.school.R.layout.dialog_file_type);
      sKeys.put("layout/dialog_rating_0", org.welvoria.school.R.layout.dialog_rating);
      sKeys.put("layout/dialog_search_select_0", org.welvoria.school.R.layout.dialog_search_select);
      sKeys.put("layout/dialog_time_picker_0", org.welvoria.school.R.layout.dialog_time_picker);
      // Second key for the same value: both dialog_time_picker folders resolve to one resource id,
      // so getLayoutId cannot tell them apart, though getDataBinder can.
      sKeys.put("layout-v21/dialog_time_picker_0", org.welvoria.school.R.layout.dialog_time_picker);
      sKeys.put("layout/dialog_zoom_img_0", org.welvoria.school.R.layout.dialog_zoom_img);
      sKeys.put("layout/dialoge_member_search_0", org.welvoria.school.R.layout.dialoge_member_search);
      sKeys.put("layout/frag_music_player_0", org.welvoria.school.R.layout.frag_music_player);
      sKeys.put("layout/fragment_bilan_calories_0", org.welvoria.school.R.layout.fragment_bilan_calories);
      sKeys.put("layout/fragment_bmi_0", org.welvoria.school.R.layout.fragment_bmi);
      sKeys.put("layout/fragment_bmi_student_0", org.welvoria.school.R.layout.fragment_bmi_student);
      sKeys.put("layout/fragment_bmr_0", org.welvoria.school.R.layout.fragment_bmr);
      sKeys.put("layout/fragment_bottom_pay_dialog_0", org.welvoria.school.R.layout.fragment_bottom_pay_dialog);
      sKeys.put("layout/fragment_comments_0", org.welvoria.school.R.layout.fragment_comments);
      sKeys.put("layout/fragment_discussion_0", org.welvoria.school.R.layout.fragment_discussion);
      sKeys.put("layout/fragment_feedback_0", org.welvoria.school.R.layout.fragment_feedback);
      sKeys.put("layout/fragment_in_person_consultation_0", org.welvoria.school.R.layout.fragment_in_person_consultation);
      sKeys.put("layout/fragment_online_consultation_0", org.welvoria.school.R.layout.fragment_online_consultation);
      sKeys.put("layout/fragment_online_gallery_0", org.welvoria.school.R.layout.fragment_online_gallery);
      sKeys.put("layout/fragment_phone_consultation_0", org.welvoria.school.R.layout.fragment_phone_consultation);
      sKeys.put("layout/fragment_program_diets_0", org.welvoria.school.R.layout.fragment_program_diets);
      sKeys.put("layout/fragment_program_exercises_0", org.welvoria.school.R.layout.fragment_program_exercises);
      sKeys.put("layout/fragment_receipt_cart_0", org.welvoria.school.R.layout.fragment_receipt_cart);
      sKeys.put("layout/fragment_replies_0", org.welvoria.school.R.layout.fragment_replies);
      sKeys.put("layout/fragment_requests_0", org.welvoria.school.R.layout.fragment_requests);
      sKeys.put("layout/fragment_shopping_cart_0", org.welvoria.school.R.layout.fragment_shopping_cart);
      sKeys.put("layout/fragment_students_0", org.welvoria.school.R.layout.fragment_students);
      sKeys.put("layout/fragment_survey_0", org.welvoria.school.R.layout.fragment_survey);
      sKeys.put("layout/fragment_wallet_charging_0", org.welvoria.school.R.layout.fragment_wallet_charging);
      sKeys.put("layout/frg_btm_dlg_buy_score_0", org.welvoria.school.R.layout.frg_btm_dlg_buy_score);
      sKeys.put("layout/frg_factors_list_0", org.welvoria.school.R.layout.frg_factors_list);
      sKeys.put("layout/frg_formmaker_0", org.welvoria.school.R.layout.frg_formmaker);
      sKeys.put("layout/frg_gallery_0", org.welvoria.school.R.layout.frg_gallery);
      sKeys.put("layout/frg_mchat_message_0", org.welvoria.school.R.layout.frg_mchat_message);
      sKeys.put("layout/frg_mchats_all_0", org.welvoria.school.R.layout.frg_mchats_all);
      sKeys.put("layout/frg_mchats_group_0", org.welvoria.school.R.layout.frg_mchats_group);
      sKeys.put("layout/frg_mchats_private_0", org.welvoria.school.R.layout.frg_mchats_private);
      sKeys.put("layout/item_chat_entry_view_0", org.welvoria.school.R.layout.item_chat_entry_view);
      sKeys.put("layout/item_comment_0", org.welvoria.school.R.layout.item_comment);
      sKeys.put("layout/item_comment_reply_0", org.welvoria.school.R.layout.item_comment_reply);
      sKeys.put("layout/item_diet_program_0", org.welvoria.school.R.layout.item_diet_program);
      sKeys.put("layout/item_exercise_program_0", org.welvoria.school.R.layout.item_exercise_program);
      sKeys.put("layout/item_feedback_file_0", org.welvoria.school.R.layout.item_feedback_file);
      sKeys.put("layout/item_in_person_consultation_0", org.welvoria.school.R.layout.item_in_person_consultation);
      sKeys.put("layout/item_mchat_entry_view_0", org.welvoria.school.R.layout.item_mchat_entry_view);
      sKeys.put("layout/item_message_receive_0", org.welvoria.school.R.layout.item_message_receive);
      sKeys.put("layout/item_message_send_0", org.welvoria.school.R.layout.item_message_send);
      sKeys.put("layout/item_online_consultation_0", org.welvoria.school.R.layout.item_online_consultation);
      sKeys.put("layout/item_phone_consultation_0", org.welvoria.school.R.layout.item_phone_consultation);
      sKeys.put("layout/item_request_0", org.welvoria.school.R.layout.item_request);
      sKeys.put("layout/item_student_0", org.welvoria.school.R.layout.item_student);
      sKeys.put("layout/item_survey_answer_0", org.welvoria.school.R.layout.item_survey_answer);
      sKeys.put("layout/item_view_chat_members_0", org.welvoria.school.R.layout.item_view_chat_members);
      sKeys.put("layout/mchat_entry_fragment_0", org.welvoria.school.R.layout.mchat_entry_fragment);
      sKeys.put("layout/partial_reply_comment_0", org.welvoria.school.R.layout.partial_reply_comment);
      sKeys.put("layout/partial_reply_message_0", org.welvoria.school.R.layout.partial_reply_message);
      sKeys.put("layout/row_chat_message_0", org.welvoria.school.R.layout.row_chat_message);
      sKeys.put("layout/row_chat_message_empty_0", org.welvoria.school.R.layout.row_chat_message_empty);
      sKeys.put("layout/row_chat_message_recive_0", org.welvoria.school.R.layout.row_chat_message_recive);
      sKeys.put("layout/row_chat_message_send_0", org.welvoria.school.R.layout.row_chat_message_send);
      sKeys.put("layout/row_factor_info_item_0", org.welvoria.school.R.layout.row_factor_info_item);
      sKeys.put("layout/row_factor_list_0", org.welvoria.school.R.layout.row_factor_list);
      sKeys.put("layout/row_form_element_list_0", org.welvoria.school.R.layout.row_form_element_list);
      sKeys.put("layout/row_receipt_cart_list_0", org.welvoria.school.R.layout.row_receipt_cart_list);
      sKeys.put("layout/row_search_select_list_0", org.welvoria.school.R.layout.row_search_select_list);
      // Last of 67 puts; getLayoutId reads the map only after this static block completes.
      sKeys.put("layout/row_shopping_list_0", org.welvoria.school.R.layout.row_shopping_list);
    }
  }
}
