/*
 * Creates ViewModels for the ViewModelProvider from one Application and one repository held as
 * Any?. It picks the constructor by testing the requested class against a fixed chain of
 * isAssignableFrom checks. Each branch passes app first and, second, repository cast to that
 * ViewModel's repository type. A factory instance therefore only serves ViewModels whose branch
 * casts to the type of the repository it was built with. Any other requested class, or a
 * repository of the wrong type or left at its null default, ends in an exception instead of a
 * ViewModel.
 */
package org.welvoria.school.mvvm.ui.base

import android.app.Application
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import org.welvoria.school.mvvm.data.repository.buyscore.BuyScoreRepository
import org.welvoria.school.mvvm.data.repository.chat.MChatRepository
import org.welvoria.school.mvvm.data.repository.comment.CommentRepository
import org.welvoria.school.mvvm.data.repository.dialogs.searchselect.SearchSelectRepository
import org.welvoria.school.mvvm.data.repository.discuss.DiscussRepository
import org.welvoria.school.mvvm.data.repository.filepicker.FilePickerRepository
import org.welvoria.school.mvvm.data.repository.formmaker.FormMakerRepository
import org.welvoria.school.mvvm.data.repository.home.HomeRepository
import org.welvoria.school.mvvm.data.repository.main.MainRepository
import org.welvoria.school.mvvm.data.repository.musicplayer.MusicPlayerRepository
import org.welvoria.school.mvvm.data.repository.onlinegallery.OnlineGalleryRepository
import org.welvoria.school.mvvm.data.repository.rate.RateRepository
import org.welvoria.school.mvvm.data.repository.shop.ReceiptCartRepository
import org.welvoria.school.mvvm.data.repository.shop.ShoppingCartRepository
import org.welvoria.school.mvvm.data.repository.video.VideoRepository
import org.welvoria.school.mvvm.ui.activity.main.MainViewModel
import org.welvoria.school.mvvm.ui.fragment.buyscore.BuyScoreViewModel
import org.welvoria.school.mvvm.ui.fragment.chat.ChatRepository
import org.welvoria.school.mvvm.ui.fragment.chat.ChatsViewModel
import org.welvoria.school.mvvm.ui.fragment.comment.CommentViewModel
import org.welvoria.school.mvvm.ui.fragment.dialogs.searchselect.SearchSelectViewModel
import org.welvoria.school.mvvm.ui.fragment.discuss.DiscussViewModel
import org.welvoria.school.mvvm.ui.fragment.filepicker.FilePickerViewModel
import org.welvoria.school.mvvm.ui.fragment.formmaker.FormMakerViewModel
import org.welvoria.school.mvvm.ui.fragment.home.HomeViewModel
import org.welvoria.school.mvvm.ui.fragment.invitation.InvitationRepository
import org.welvoria.school.mvvm.ui.fragment.invitation.InvitationViewModel
import org.welvoria.school.mvvm.ui.fragment.login.WelcomeRepository
import org.welvoria.school.mvvm.ui.fragment.login.WelcomeViewModel
import org.welvoria.school.mvvm.ui.fragment.masterchat.MChatEntityViewModel
import org.welvoria.school.mvvm.ui.fragment.masterchat.MChatMessageRepository
import org.welvoria.school.mvvm.ui.fragment.masterchat.MChatMessageViewModel
import org.welvoria.school.mvvm.ui.fragment.masterchat.memberSearch.MembersSearchRepository
import org.welvoria.school.mvvm.ui.fragment.masterchat.memberSearch.MembersSearchViewModel
import org.welvoria.school.mvvm.ui.fragment.musicplayer.MusicPlayerViewModel
import org.welvoria.school.mvvm.ui.fragment.onlinegallery.OnlineGalleryViewModel
import org.welvoria.school.mvvm.ui.fragment.rate.RateViewModel
import org.welvoria.school.mvvm.ui.fragment.shop.cart.ShoppingCartViewModel
import org.welvoria.school.mvvm.ui.fragment.shop.factors.ShoppingFactorsRepository
import org.welvoria.school.mvvm.ui.fragment.shop.factors.ShoppingFactorsViewModel
import org.welvoria.school.mvvm.ui.fragment.shop.receipt.ReceiptCartViewModel
import org.welvoria.school.mvvm.ui.fragment.survey.SurveyRepository
import org.welvoria.school.mvvm.ui.fragment.survey.SurveyViewModel
import org.welvoria.school.mvvm.ui.fragment.video.VideoViewModel
import org.welvoria.school.mvvm.ui.fragment.wallet.WalletRepository
import org.welvoria.school.mvvm.ui.fragment.wallet.WalletViewModel

/**
 * The unchecked warning is suppressed because each branch casts a concrete ViewModel to T; the
 * isAssignableFrom test just before that cast is what ties the returned object to modelClass.
 */
@Suppress("UNCHECKED_CAST")
class BaseViewModelFactory(
    val app: Application,
    val repository: Any? = null
) : ViewModelProvider.Factory {

    /**
     * isAssignableFrom is true when modelClass is the listed class or one of its supertypes, so a
     * request for a shared supertype is served by the first listed class that extends it rather
     * than rejected.
     */
    override fun <T : ViewModel?> create(modelClass: Class<T>): T {
        // Conditions are tested top to bottom and the first true one returns, so reordering
        // branches changes the result for any modelClass that more than one condition accepts.
        when {
            // The repository cast runs before the constructor. For example, a factory built with a
            // DiscussRepository and asked for CommentViewModel throws at this cast, and one built
            // with the default null repository throws here too.
            modelClass.isAssignableFrom(CommentViewModel::class.java) ->
                return CommentViewModel(app, repository as CommentRepository) as T
            modelClass.isAssignableFrom(DiscussViewModel::class.java) ->
                return DiscussViewModel(app, repository as DiscussRepository) as T
            // ShoppingCartViewModel and ReceiptCartViewModel both take repositories from
            // data.repository.shop, but each casts to its own type, ShoppingCartRepository or
            // ReceiptCartRepository.
            modelClass.isAssignableFrom(ShoppingCartViewModel::class.java) ->
                return ShoppingCartViewModel(app, repository as ShoppingCartRepository) as T
            modelClass.isAssignableFrom(ReceiptCartViewModel::class.java) ->
                return ReceiptCartViewModel(app, repository as ReceiptCartRepository) as T
            modelClass.isAssignableFrom(ShoppingFactorsViewModel::class.java) ->
                return ShoppingFactorsViewModel(app, repository as ShoppingFactorsRepository) as T
            modelClass.isAssignableFrom(VideoViewModel::class.java) ->
                return VideoViewModel(app, repository as VideoRepository) as T
            modelClass.isAssignableFrom(InvitationViewModel::class.java) ->
                return InvitationViewModel(app, repository as InvitationRepository) as T
            modelClass.isAssignableFrom(BuyScoreViewModel::class.java) ->
                return BuyScoreViewModel(app, repository as BuyScoreRepository) as T
            modelClass.isAssignableFrom(SurveyViewModel::class.java) ->
                return SurveyViewModel(app, repository as SurveyRepository) as T
            modelClass.isAssignableFrom(RateViewModel::class.java) ->
                return RateViewModel(app, repository as RateRepository) as T
            modelClass.isAssignableFrom(WalletViewModel::class.java) ->
                return WalletViewModel(app, repository as WalletRepository) as T
            modelClass.isAssignableFrom(HomeViewModel::class.java) ->
                return HomeViewModel(app, repository as HomeRepository) as T
            modelClass.isAssignableFrom(FormMakerViewModel::class.java) ->
                return FormMakerViewModel(app, repository as FormMakerRepository) as T
            // WelcomeRepository, like the Invitation, Survey, Wallet and ShoppingFactors
            // repositories, comes from a ui.fragment package rather than data.repository, so the
            // factory must be built with that exact type.
            modelClass.isAssignableFrom(WelcomeViewModel::class.java) ->
                return WelcomeViewModel(app, repository as WelcomeRepository) as T
            modelClass.isAssignableFrom(MainViewModel::class.java) ->
                return MainViewModel(app, repository as MainRepository) as T
            // ChatsViewModel needs the ChatRepository imported from ui.fragment.chat, whereas
            // MChatEntityViewModel below needs MChatRepository from data.repository.chat.
            modelClass.isAssignableFrom(ChatsViewModel::class.java) ->
                return ChatsViewModel(app, repository as ChatRepository) as T
            modelClass.isAssignableFrom(MusicPlayerViewModel::class.java) ->
                return MusicPlayerViewModel(app, repository as MusicPlayerRepository) as T
            modelClass.isAssignableFrom(SearchSelectViewModel::class.java) ->
                return SearchSelectViewModel(app, repository as SearchSelectRepository) as T
            modelClass.isAssignableFrom(FilePickerViewModel::class.java) ->
                return FilePickerViewModel(app, repository as FilePickerRepository) as T
            modelClass.isAssignableFrom(OnlineGalleryViewModel::class.java) ->
                return OnlineGalleryViewModel(app, repository as OnlineGalleryRepository) as T
            modelClass.isAssignableFrom(MChatEntityViewModel::class.java) ->
                return MChatEntityViewModel(app, repository as MChatRepository) as T
            // MChatMessageViewModel and MembersSearchViewModel take MChatMessageRepository and
            // MembersSearchRepository from ui.fragment.masterchat packages, not the
            // data.repository chat type used by MChatEntityViewModel just above.
            modelClass.isAssignableFrom(MChatMessageViewModel::class.java) ->
                return MChatMessageViewModel(app, repository as MChatMessageRepository) as T
            // Last branch: any class not accepted above, including a ViewModel subclass missing
            // from this chain, skips every cast and reaches the IllegalArgumentException in the
            // else branch.
            modelClass.isAssignableFrom(MembersSearchViewModel::class.java) ->
                return MembersSearchViewModel(app, repository as MembersSearchRepository) as T
            else ->
                throw IllegalArgumentException("Unable to construct viewModel")
        }
    }
}
