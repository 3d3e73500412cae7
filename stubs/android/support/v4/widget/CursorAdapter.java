// Stand-in for support-v4's CursorAdapter, which is served only as an AAR that Maven puts on no
// class path: it hands on to the framework's CursorAdapter.
package android.support.v4.widget;

import android.content.Context;
import android.database.Cursor;

public abstract class CursorAdapter extends android.widget.CursorAdapter {

    public CursorAdapter(Context context, Cursor c) {
        super(context, c);
    }
}
