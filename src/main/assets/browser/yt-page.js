/*
 * YouTube part of the browser page script, run by the app in the top frame of YouTube pages after
 * the page asked for its modules. For each watch page it finds the Japanese caption track in the
 * player's data (hand-made before automatic), loads it as json3, reads it with
 * self.GarveviaYtJson3 and posts the cues to the app as "реплики" {ролик, название, список,
 * субтитрыПлеера, авто, причина}; a video without Japanese captions is posted with an empty list
 * and the reason. YouTube changes videos without loading a new page, so the video id is watched.
 */
(function () {
  'use strict';
  if (self.__garveviaYtPage) return;
  self.__garveviaYtPage = true;
  var bridge = self.nmnBrowser;
  if (!bridge) return;

  function post(m) {
    try {
      bridge.postMessage(JSON.stringify(m));
    } catch (e) {}
  }

  function videoId() {
    var m = /[?&]v=([\w-]{6,})/.exec(location.search) || /\/shorts\/([\w-]{6,})/.exec(location.pathname);
    return m ? m[1] : '';
  }

  function playerResponse() {
    var p = document.getElementById('movie_player');
    try {
      if (p && p.getPlayerResponse) return p.getPlayerResponse();
    } catch (e) {}
    return self.ytInitialPlayerResponse || null;
  }

  function send(id, title, cues, track, auto, reason) {
    post({
      t: 'реплики', 'ролик': id, 'название': title, 'список': cues,
      'субтитрыПлеера': track ? (track.vssId || track.languageCode || '') : '', 'авто': auto, 'причина': reason
    });
  }

  var current = '';
  var tries = 0;

  function check() {
    var id = videoId();
    if (!id) {
      current = '';
      return;
    }
    if (id === current) return;
    var resp = playerResponse();
    var details = resp && resp.videoDetails;
    // The data of the previous video may still be in place right after a change.
    if (!details || details.videoId !== id) {
      if (++tries < 20) return;
    }
    current = id;
    tries = 0;
    var title = details && details.videoId === id ? details.title || '' : document.title.replace(/ - YouTube$/, '');
    var tracks = resp && resp.captions && resp.captions.playerCaptionsTracklistRenderer
      ? resp.captions.playerCaptionsTracklistRenderer.captionTracks || [] : [];
    var ja = tracks.filter(function (t) { return /^ja/.test(t.languageCode || ''); });
    var track = ja.filter(function (t) { return t.kind !== 'asr'; })[0] || ja[0];
    if (!track) return send(id, title, [], null, false, 'нет японских субтитров');
    var url = track.baseUrl + (track.baseUrl.indexOf('?') < 0 ? '?' : '&') + 'fmt=json3';
    fetch(url, { credentials: 'include' }).then(function (r) {
      return r.ok ? r.text() : Promise.reject(new Error('HTTP ' + r.status));
    }).then(function (text) {
      if (current !== id) return;
      var cues = self.GarveviaYtJson3.parse(text);
      send(id, title, cues, track, track.kind === 'asr', cues.length ? 'ютуб' : 'субтитры пустые');
    }).catch(function (e) {
      if (current === id) send(id, title, [], track, track.kind === 'asr', String(e && e.message || e));
    });
  }

  setInterval(check, 500);
  check();
})();
