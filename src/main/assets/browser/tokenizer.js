/*
 * Splits page text into the places where a Japanese word may start. The browser page script
 * (page.js) sends each place, with up to 24 characters of the text that follows, to the app as a
 * dictionary window ("окна"), and walks the text with the longest word the app found at each place.
 * Loaded by the app after the page asked for its modules; defines self.GarveviaTokenizer.
 */
(function () {
  'use strict';
  if (self.GarveviaTokenizer) return;

  var KANJI = /[\u3400-\u4dbf\u4e00-\u9fff\uf900-\ufaff\u3005\u3006\u30f6]/;
  var HIRA = /[\u3041-\u309f]/;
  var KATA = /[\u30a0-\u30ff\u31f0-\u31ff\uff66-\uff9f\u30fc]/;

  function kind(ch) {
    if (KANJI.test(ch)) return 'k';
    if (KATA.test(ch)) return 't';
    if (HIRA.test(ch)) return 'h';
    return '';
  }

  function isJapanese(ch) {
    return kind(ch) !== '';
  }

  function hasJapanese(text) {
    for (var i = 0; i < text.length; i++) if (isJapanese(text[i])) return true;
    return false;
  }

  // Runs of Japanese characters, each with its start in the text.
  function runs(text) {
    var out = [];
    var start = -1;
    for (var i = 0; i <= text.length; i++) {
      var jp = i < text.length && isJapanese(text[i]);
      if (jp && start < 0) start = i;
      if (!jp && start >= 0) {
        out.push({ start: start, text: text.slice(start, i) });
        start = -1;
      }
    }
    return out;
  }

  // Every position inside a run may begin a word: kanji compounds and verb endings end anywhere.
  function windows(text) {
    var out = [];
    runs(text).forEach(function (run) {
      for (var i = 0; i < run.text.length; i++) {
        out.push({ start: run.start + i, text: run.text.slice(i, i + 24) });
      }
    });
    return out;
  }

  // Fallback word when the dictionary knows nothing here: the run of one script, kanji keeping
  // the hiragana that follows them.
  function guess(text, at) {
    var k = kind(text[at]);
    if (!k) return '';
    var end = at + 1;
    while (end < text.length) {
      var n = kind(text[end]);
      if (n === k || (k === 'k' && n === 'h' && end - at < 6)) end++;
      else break;
    }
    return text.slice(at, end);
  }

  self.GarveviaTokenizer = {
    kind: kind,
    isJapanese: isJapanese,
    hasJapanese: hasJapanese,
    runs: runs,
    windows: windows,
    guess: guess
  };
})();
