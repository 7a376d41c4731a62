package info.myapp.allemailaccess.reminder.screens.add_reminder

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.TextView

import info.myapp.allemailaccess.R

/**
 * Feeds a list of suggestion strings to a list view and reports the tapped text through the
 * listener set with onClickItemListener.
 */
class SuggestionListAdapter(context: Context) : BaseAdapter() {

    private var onClickSuggestion: IOnClickSuggestion? = null
    private var list: List<String> = arrayListOf()
    private val layoutInflater : LayoutInflater = LayoutInflater.from(context)

    override fun getCount(): Int {
        return list.size
    }

    /**
     * Returns the item in the given position
     *
     * @param position the item position
     * @return Object
     */
    override fun getItem(position: Int): Any {
        // Elements of List<String> are non-null, so the fallback is never used; an out-of-range
        // position throws.
        return list[position] ?: ""
    }

    /**
     * Returns the item id
     * @param position the item id
     * @return Long
     */
    override fun getItemId(position: Int): Long {
        // The position doubles as the id, so ids are not stable across loadData calls.
        return position.toLong()
    }

    /**
     * create and fill a view with data
     *
     * @param  position      the position of the view
     * @param  view        the recycled view, or null
     * @param  parent       the parent of this view
     * @return View       the view generated
     */
    override fun getView(position: Int, view: View?, parent: ViewGroup): View {
        val viewHolder: ViewHolder
        // A recycled view already carries its ViewHolder in tag, so inflation and lookup happen
        // only for new rows.
        var mView = view
        if (mView == null) {
            mView = layoutInflater.inflate(R.layout.suggest_adapter, parent, false)
            viewHolder = ViewHolder(mView)
            mView.tag = viewHolder
        } else {
            viewHolder = mView.tag as ViewHolder
        }
        viewHolder.title.text = list[position]
        return mView!!
    }

    /**
     * @param list List<String> of suggestions
     * */
    fun loadData( list: List<String> ){
        // The list is kept by reference, not copied; later changes to it show only after another
        // notifyDataSetChanged.
        this.list = list
        notifyDataSetChanged()
    }

    /**
     * Inner so the click listener reads the adapter's current listener at click time, not at
     * creation.
     */
    inner class ViewHolder(view: View) {

        var title: TextView = view.findViewById(R.id.title_tv)

        init {
            view.setOnClickListener {
                // Throws if a row is tapped before onClickItemListener has been given a non-null
                // listener.
                onClickSuggestion!!.clicked(title.text.toString())
            }

        }
    }

    fun onClickItemListener( onClickSuggestion: IOnClickSuggestion?  ) {
        this.onClickSuggestion = onClickSuggestion
    }


    interface IOnClickSuggestion{
        fun clicked( text: String )
    }
}
