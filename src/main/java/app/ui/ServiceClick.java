/*
 * Click listener that forwards to the given LensService; every kind value, whether 0, 1 or any
 * other, ends in dismissFrozenMenu, so kind does not change what a click does.
 */
package app.ui;

import android.view.View;
import fun.garvevia.app.LensService;

/** Обработчик нажатий кнопок сервиса: все варианты закрывают меню. */
public final class ServiceClick implements View.OnClickListener {
  public final int kind;
  public final LensService service;

  public ServiceClick(LensService service, int kind) {
    this.kind = kind;
    this.service = service;
  }

  @Override
  public final void onClick(View view) {
    // Each kind keeps its own branch, so one kind can get a different action by editing only its
    // case.
    switch (kind) {
      case 0: {
        LensService service = this.service;
        boolean running = LensService.running;
        service.dismissFrozenMenu();
        return;
      }
      case 1: {
        LensService service = this.service;
        boolean running = LensService.running;
        service.dismissFrozenMenu();
        return;
      }
      default: {
        LensService service = this.service;
        boolean running = LensService.running;
        service.dismissFrozenMenu();
        return;
      }
    }
  }
}
