/*
 * Click handler for a BottomSheet that dismisses it with its animation. Both kind values end the
 * same way.
 */
package app.ui;

import android.view.View;

import fun.garvevia.app.PlayerActivity;

public final class ActionClickListener4 implements View.OnClickListener {

public final int kind;

public final BottomSheet owner;

public ActionClickListener4(BottomSheet owner, int kind) {

this.kind = kind;

this.owner = owner;

}

@Override
public final void onClick(View v) {

int kind = this.kind;

BottomSheet owner = this.owner;

switch (kind) {

case 0:

owner.dismissAnimated();

return;

default:

String[] labels = PlayerActivity.VIDEO_MIME_TYPES;

owner.dismissAnimated();

return;

}

}

}
