package info.myapp.allemailaccess.adapter;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Base class for the list adapters.
 */

public abstract class BaseListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
}
