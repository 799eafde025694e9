/*
 * Runnable that invokes its stored Function0. Both kinds behave alike, and the constructor's cast
 * needs the task to be an e6.d_2.
 */
package app.ui;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.FunctionReferenceImpl;

public final class RunnableTask implements Runnable {

public final int kind;

public final FunctionReferenceImpl task;

public RunnableTask(int kind, Function0 task) {

this.kind = kind;

this.task = (FunctionReferenceImpl) task;

}

@Override
public final void run() {

switch (kind) {

case 0:

{

((Function0) task).invoke();

return;

}

default:

{

((Function0) task).invoke();

return;

}

}

}

}
