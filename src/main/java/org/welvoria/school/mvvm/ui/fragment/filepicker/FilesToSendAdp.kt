/*
 * Shows picked files from an AsyncListDiffer that the owner fills through differ. Each bind sets
 * the name and picks the preview by filePickType. The remove button reports the row's file and
 * position to onRemoveClick and leaves removal from the list to the caller. Voice rows track which
 * file is playing in playingPath, and each play tap flips that state and reports it together with
 * the row's view.
 */
package org.welvoria.school.mvvm.ui.fragment.filepicker

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.AsyncListDiffer
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import org.welvoria.school.R

/**
 * The picked files waiting to be sent. Images and videos show a thumbnail, documents an icon, and
 * a voice row a play button that reports "start" or "stop" through [onVoiceClick].
 */
class FilesToSendAdp(
    private val onRemoveClick: (FilePickerData, Int) -> Unit,
    private val onVoiceClick: ((FilePickerData, String, View) -> Unit)? = null
) : RecyclerView.Adapter<FilesToSendAdp.FileHolder>() {

    private val differCallback = object : DiffUtil.ItemCallback<FilePickerData>() {
        override fun areItemsTheSame(oldItem: FilePickerData, newItem: FilePickerData): Boolean {
            // Files are matched by path, so two picks with the same file path count as the same
            // row.
            return oldItem.file.path == newItem.file.path
        }

        override fun areContentsTheSame(oldItem: FilePickerData, newItem: FilePickerData): Boolean {
            return oldItem == newItem
        }
    }

    val differ = AsyncListDiffer(this, differCallback)

    /**
     * Path of the voice file last reported as started, or null after a stop. It holds one path at
     * most, so after a rebind only one row shows the stop icon.
     */
    private var playingPath: String? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FileHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.row_files_to_send, parent, false)
        return FileHolder(view)
    }

    override fun getItemCount(): Int = differ.currentList.size

    override fun onBindViewHolder(holder: FileHolder, position: Int) {
        val item = differ.currentList[position]
        holder.name.text = item.file.name
        // Hidden first because holders are reused; only voice rows turn it back on.
        holder.voicePlay.visibility = View.GONE
        when (item.filePickType) {
            FilePickType.IMAGE_FILE, FilePickType.VIDEO_FILE -> {
                Glide.with(holder.itemView.context).load(item.file).into(holder.preview)
            }
            FilePickType.DOCUMENT_FILE -> {
                holder.preview.setImageResource(R.drawable.ic_file)
            }
            FilePickType.VOICE_FILE -> {
                holder.preview.setImageResource(R.drawable.ic_audio)
                holder.voicePlay.visibility = View.VISIBLE
                holder.voicePlay.setImageResource(
                    if (playingPath == item.file.path) R.drawable.ic_outline_stop_circle_24
                    else R.drawable.ic_play_circle_light_vector
                )
                holder.voicePlay.setOnClickListener {
                    val current = differ.currentList[holder.adapterPosition]
                    // Example: with nothing playing, a tap reports start and stores this path; a
                    // second tap on the same row reports stop and clears it.
                    val state = if (playingPath == current.file.path) "stop" else "start"
                    playingPath = if (state == "start") current.file.path else null
                    // The icon is not changed here; it follows playingPath only when the row is
                    // bound again.
                    onVoiceClick?.invoke(current, state, holder.itemView)
                }
            }
        }
        holder.remove.setOnClickListener {
            val pos = holder.adapterPosition
            if (pos != RecyclerView.NO_POSITION) {
                onRemoveClick(differ.currentList[pos], pos)
            }
        }
    }

    class FileHolder(view: View) : RecyclerView.ViewHolder(view) {
        val preview: ImageView = view.findViewById(R.id.imv_file_to_send)
        val name: TextView = view.findViewById(R.id.tv_file_to_send_name)
        val voicePlay: ImageView = view.findViewById(R.id.iv_ic_voice_play)
        val remove: ImageButton = view.findViewById(R.id.imv_remove_file_to_send)
    }
}
