/*
 * Click handler that replaces one TextView in a FlowLayout with one view per word. The constructor
 * used fixes kind, and kind decides how the new views are built and placed.
 */
package app.ui;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import java.util.Iterator;
import java.util.List;

public final class RowRebuildListener implements View.OnClickListener {

public final int kind;

public final Object context;

public final LookupPanel factory;

public final FlowLayout container;

public final TextView child;

public final List words;

public RowRebuildListener(FlowLayout container, TextView child, List words, LookupPanel factory, LookupView context) {

this.kind = 0;

this.container = container;

this.child = child;

this.words = words;

this.factory = factory;

this.context = context;

}

public RowRebuildListener(FlowLayout container, TextView child, List words, Context context, LookupPanel factory) {

this.kind = 1;

this.container = container;

this.child = child;

this.words = words;

this.context = context;

this.factory = factory;

}

@Override
public final void onClick(View v) {

switch (kind) {

// Kind 0 appends a form chip from factory for each word at the end of the container, not where
// child stood.
case 0:

{

LookupView ctx = (LookupView) context;

container.removeView(child);

for (String form : (List<String>) words) {

container.addView(factory.buildFormChip(ctx, form));

}

return;

}

default:

{

Context ctx = (Context) context;

int index = container.indexOfChild(child);

container.removeView(child);

int i = 0;

Iterator iter = words.iterator();

while (iter.hasNext()) {

String text = (String) iter.next();

// Kind 1 inserts at child's old index so the new views keep its place. A child at 2 with words a
// and b puts a at 2 and b at 3.
container.addView(ReplyUtils.text(ctx, text, factory.theme, "text.def", 14f, 20f, 400), i + index);

i++;

}

return;

}

}

}

}
