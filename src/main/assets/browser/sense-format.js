/*
 * Formats a dictionary entry from the app's lookup hits as one short line of glosses. The page
 * script keeps the line of each word it marks (self.GarveviaPage.gloss) and takes a hit without a
 * headword only when it has a gloss. Defines self.GarveviaSenseFormat(entry); an entry may carry
 * its senses as "senses" (strings, or objects with "glosses" or "gloss") or as a plain "gloss" /
 * "meaning" string, and one without senses gives "".
 */
(function () {
  'use strict';
  if (self.GarveviaSenseFormat) return;

  function text(sense) {
    if (sense == null) return '';
    if (typeof sense === 'string') return sense;
    if (Array.isArray(sense.glosses)) return sense.glosses.join(', ');
    return String(sense.gloss || sense.text || '');
  }

  self.GarveviaSenseFormat = function (entry, limit) {
    if (!entry) return '';
    var senses = Array.isArray(entry.senses) ? entry.senses.map(text) : [text(entry.gloss || entry.meaning)];
    senses = senses.filter(function (s) { return s; });
    var line = senses.slice(0, 3).map(function (s, i) {
      return senses.length > 1 ? (i + 1) + '. ' + s : s;
    }).join('; ');
    var max = limit || 160;
    return line.length > max ? line.slice(0, max - 1) + '…' : line;
  };
})();
