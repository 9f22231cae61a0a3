/*
 * Shows wallet transactions in a RecyclerView list. Rows come from an AsyncListDiffer, so callers
 * hand new lists to differ.submitList instead of changing the data directly. Each bound row shows
 * the deposit or withdraw icon and amount colour that match its state, plus its date, time and
 * title. It also shows the amount reformatted as a grouped number followed by the currency word.
 */
package org.welvoria.school.mvvm.ui.fragment.wallet

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.AsyncListDiffer
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import java.text.DecimalFormat
import org.welvoria.school.R
import org.welvoria.school.mvvm.data.models.local.wallet.WalletHistory

class WalletHistoryAdapter :
    RecyclerView.Adapter<WalletHistoryAdapter.ViewHolder>() {

    inner class ViewHolder(view: View) : RecyclerView.ViewHolder(view)

    /**
     * Rows with the same id count as one item moving or changing. A change is drawn only when
     * equals reports a difference.
     */
    private val differCallBack = object : DiffUtil.ItemCallback<WalletHistory>() {
        override fun areItemsTheSame(oldItem: WalletHistory, newItem: WalletHistory): Boolean {
            return oldItem.id == newItem.id
        }

        override fun areContentsTheSame(oldItem: WalletHistory, newItem: WalletHistory): Boolean {
            return oldItem == newItem
        }
    }

    /**
     * It owns the list the adapter shows. getItemCount and onBindViewHolder both read currentList,
     * so the count and the bound rows stay in step.
     */
    val differ = AsyncListDiffer(this, differCallBack)
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.item_wallet_history, parent, false)
        )

    }

    override fun getItemCount() = differ.currentList.size

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val data = differ.currentList[position]

        holder.itemView.apply {

            // A true state means a deposit, with a green amount. False means a withdrawal, with a
            // red amount. Each branch sets both icons, because recycled views keep whatever
            // visibility the last row gave them.
            when {
                (data.state) -> {
                    findViewById<ImageView>(R.id.iv_wallet_deposit).visibility = View.VISIBLE
                    findViewById<ImageView>(R.id.iv_wallet_withdraw).visibility = View.GONE
                    findViewById<TextView>(R.id.tv_wallet_amount).setTextColor(
                        resources.getColor(R.color.green_600)
                    )
                }
                (!data.state) -> {
                    findViewById<ImageView>(R.id.iv_wallet_deposit).visibility = View.GONE
                    findViewById<ImageView>(R.id.iv_wallet_withdraw).visibility = View.VISIBLE
                    findViewById<TextView>(R.id.tv_wallet_amount).setTextColor(
                        resources.getColor(R.color.red_600)
                    )
                }
            }

            findViewById<TextView>(R.id.tv_wallet_date).text = data.date
            findViewById<TextView>(R.id.tv_wallet_time).text = data.time
            findViewById<TextView>(R.id.tv_wallet_title).text = data.title

            val decimalFormatter = DecimalFormat("#,###,###,###")

            // The amount is stripped of commas, the currency word and spaces, so only digits
            // should remain for toInt.
            var price = data.amount.toString()
                .replace(",", "")
                .replace("تومان", "")
                .replace(" ", "")

            // A blank or zero amount skips the division and shows a plain zero.
            if (price.isNotBlank() && price.toInt() != 0) {
                // Integer division by 10 drops the last digit. For example, "120,000" becomes
                // 120000, then 12000, which is formatted as "12,000".
                price = (price.toInt() / 10).toString()
                price = decimalFormatter.format(price.toInt())
                findViewById<TextView>(R.id.tv_wallet_amount).text =
                    "$price  تومان"
            } else {
                findViewById<TextView>(R.id.tv_wallet_amount).text =
                    "0  تومان"
            }
        }
    }


}
