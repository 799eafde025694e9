/*
 * Page side of the native shell. The app runs this file at document start (or after the page has
 * loaded, when the WebView cannot), right after it has set window.__nmnReportBase,
 * __nmnShellRoles, __nmnInsets and __nmnFreshStart. It defines window.__nmnShell, the object the
 * app calls (selectTab, closeTopSheet, setState and the settings setters), and post(), which sends
 * a message to the app through the nmnShell listener the app installs. Calls are handed to the
 * page's handlers in window.__nmnPage; an error before the page is ready is kept in
 * window.__nmnBootError for the app's start check.
 */
(function () {
  'use strict';
  var w = window;
  if (w.__nmnShell) return;

  function page() {
    return w.__nmnPage || {};
  }

  function fail(e) {
    if (!w.__nmnReady) w.__nmnBootError = String((e && e.message) || e).slice(0, 200);
    if (w.console) w.console.error(e);
  }

  function call(name, args, fallback) {
    var p = page();
    if (typeof p[name] !== 'function') return fallback;
    try {
      return p[name].apply(p, args);
    } catch (e) {
      fail(e);
      return fallback;
    }
  }

  // Messages are JSON text; the app drops anything longer than 262144 characters.
  function post(msg) {
    var port = w.nmnShell;
    if (!port || typeof port.postMessage !== 'function') return false;
    var text = JSON.stringify(msg);
    if (text.length > 262144) return false;
    port.postMessage(text);
    return true;
  }

  w.addEventListener('error', function (ev) {
    fail(ev.error || ev.message);
  });

  w.__nmnShell = {
    post: post,
    selectTab: function (id) {
      return !!call('selectTab', [String(id)], false);
    },
    closeTopSheet: function () {
      return !!call('closeTopSheet', [], false);
    },
    setState: function (state) {
      call('setState', [state]);
    },
    setSubsLook: function (json) {
      call('setSubsLook', [json]);
    },
    setMineDeck: function () {
      call('setMineDeck', Array.prototype.slice.call(arguments));
    },
    setVideoLookupPause: function (on) {
      call('setVideoLookupPause', [!!on]);
    }
  };

  // With the late injection the page has already loaded and waits for this call.
  call('boot', []);
})();
