/*
 * Callback that runs a given JavaScript string in the owner ShellView's WebView and returns Unit.
 */
package app.ui;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class JsEvaluator implements Function1 {

public final int kind;

public final ShellView owner;

public JsEvaluator(ShellView owner, int kind) {

this.kind = kind;

this.owner = owner;

}

@Override
public final Object invoke(Object js) {

int kind = this.kind;

String script = (String) js;

// Both kind values take the same path. Passing a null callback means any result the script yields
// is not received here.
switch (kind) {

case 0:

Intrinsics.checkNotNullParameter(script, "js");

owner.getWebView().evaluateJavascript(script, null);

break;

default:

Intrinsics.checkNotNullParameter(script, "js");

owner.getWebView().evaluateJavascript(script, null);

break;

}

Unit yes = Unit.INSTANCE;

return yes;

}

}
