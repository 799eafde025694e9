/*
 * Turns an inflected Japanese verb or adjective back into the forms a dictionary lists, so that
 * the page script can match the app's dictionary hits against the text on the page ("食べました"
 * gives "食べる", "高かった" gives "高い"). Defines self.GarveviaDeinflect(word), which returns the
 * word itself first and then each candidate base form.
 */
(function () {
  'use strict';
  if (self.GarveviaDeinflect) return;

  // [ending on the page, ending of the base form]
  var RULES = [
    ['ませんでした', 'る'], ['ました', 'る'], ['ません', 'る'], ['ましょう', 'る'], ['ます', 'る'],
    ['なかった', 'る'], ['ない', 'る'], ['させる', 'る'], ['させた', 'る'], ['られる', 'る'], ['られた', 'る'],
    ['ている', 'る'], ['ていた', 'る'], ['てる', 'る'], ['た', 'る'], ['て', 'る'], ['よう', 'る'], ['れば', 'る'],
    ['った', 'う'], ['った', 'つ'], ['った', 'る'], ['って', 'う'], ['って', 'つ'], ['って', 'る'],
    ['んだ', 'む'], ['んだ', 'ぶ'], ['んだ', 'ぬ'], ['んで', 'む'], ['んで', 'ぶ'], ['んで', 'ぬ'],
    ['いた', 'く'], ['いて', 'く'], ['いだ', 'ぐ'], ['いで', 'ぐ'], ['した', 'す'], ['して', 'す'],
    ['わない', 'う'], ['かない', 'く'], ['がない', 'ぐ'], ['さない', 'す'], ['たない', 'つ'],
    ['まない', 'む'], ['ばない', 'ぶ'], ['らない', 'る'], ['います', 'う'], ['きます', 'く'],
    ['ぎます', 'ぐ'], ['します', 'す'], ['ちます', 'つ'], ['みます', 'む'], ['びます', 'ぶ'], ['ります', 'る'],
    ['かった', 'い'], ['くない', 'い'], ['くて', 'い'], ['く', 'い'], ['さ', 'い'], ['そう', 'い'],
    ['した', 'する'], ['して', 'する'], ['しない', 'する'], ['します', 'する'], ['された', 'する'],
    ['きた', 'くる'], ['きて', 'くる'], ['こない', 'くる'], ['きます', 'くる']
  ];

  self.GarveviaDeinflect = function (word) {
    var out = [word];
    RULES.forEach(function (r) {
      var from = r[0];
      if (word.length > from.length && word.slice(-from.length) === from) {
        var base = word.slice(0, word.length - from.length) + r[1];
        if (out.indexOf(base) < 0) out.push(base);
      }
    });
    return out;
  };
})();
