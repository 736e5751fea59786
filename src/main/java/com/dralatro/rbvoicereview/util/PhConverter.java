package com.dralatro.rbvoicereview.util;

import java.util.HashMap;
import java.util.Map;

/**
 * Converts phoneme codes to phonetic symbols
 */
public class PhConverter {

	/**
	 * Builds a new map on every call. Long vowels end in an ASCII colon, so "aa" gives "ɑ:" rather
	 * than the IPA length mark.
	 */
	@Deprecated
	public static Map<String, String> getUKPhMap() {
		Map<String, String> ukPh = new HashMap<>();
		ukPh.put("ih", "\u026A");	// ih 	=>	give - gɪv
		// U+04D9 is the Cyrillic schwa. uniformPh turns it into U+0259, the IPA schwa that RBPhMap
		// uses for "ax".
		ukPh.put("ax", "\u04D9");	// ax	=>	about - əˈbaʊt
		ukPh.put("oo", "\u0252");	// oo 	=>	not - nɒt
		ukPh.put("aa", "\u0251:");	// aa 	=>	car - kɑ:
		ukPh.put("uh", "\u028A");	// uh	=>	hood - hʊd
		ukPh.put("ah", "\u028C");	// ah 	=>	up - ʌp
		ukPh.put("eh", "e");        // eh 	=>	left - left
		ukPh.put("ae", "\u00E6");	// ae 	=>	hat - hæt
		ukPh.put("iy", "i:");		// iy 	=>	heat - hi:t
		ukPh.put("er", "\u025C:");	// er	=>	burst - bɜ:st
		ukPh.put("ao", "\u0254:");	// ao 	=>	board - bɔ:(r)d
		ukPh.put("uw", "u:");       // uw	=>	who - hu:
		ukPh.put("yuw", "ju:");     // yuw 	=>	music - ˈmju:zɪk
		ukPh.put("ey", "e\u026A");	// ey	=>	cake - keɪk
		ukPh.put("ay", "a\u026A");	// ay	=>	kite - kaɪt
		ukPh.put("oy", "\u0254\u026A");	// oy	=>	noise - nɔiz
		ukPh.put("aw", "a\u028A");	// aw	=>	cow - kaʊ
		ukPh.put("ow", "\u04D9\u028A");	// ow	=>	homework - ˌhəʊm'wɜ:k
		ukPh.put("ir", "\u026A\u0259");	// ir	=>	clear - klɪə
		ukPh.put("ar", "e\u0259");	// ar	=>	lair - leə
		ukPh.put("ur", "\u028A\u0259");	// ur	=>	jury - ˈdʒʊərɪ
		ukPh.put("p", "p");			// p	=>	pen - pen
		ukPh.put("k", "k");			// k	=>	week - wi:k
		ukPh.put("m", "m");			// m	=>	same - seɪm
		ukPh.put("s", "s");			// s	=>	face - feɪs
		ukPh.put("f", "f");			// f	=>	food - fu:d
		ukPh.put("sh", "\u0283");	// sh	=>	brush - brʌʃ
		ukPh.put("ts", "ts");		// ts	=>	seats - si:ts
		ukPh.put("b", "b");			// b	=>	bring - brɪŋ
		ukPh.put("g", "g");			// g	=>	game - geɪm
		ukPh.put("n", "n");			// n	=>	nine - naɪn
		ukPh.put("z", "z");			// z	=>	zoom - zu:m
		ukPh.put("v", "v");			// v	=>	love - lʌv
		ukPh.put("zh", "\u0292");	// zh	=>	pleasure - ˈpleʒə
		ukPh.put("dz", "dz");		// dz	=>	stairs - steəz
		ukPh.put("t", "t");			// t	=>	time - taɪm
		ukPh.put("l", "l");			// l	=>	left - left
		ukPh.put("ng", "\u014B");	// ng	=>	English - ˈɪŋglɪʃ
		ukPh.put("th", "\u03B8");	// th	=>	think - θɪŋk
		ukPh.put("w", "w");			// w	=>	wave - weɪv
		ukPh.put("ch", "t\u0283");	// ch	=>	choose - tʃu:z
		ukPh.put("tr", "tr");		// tr	=>	train - treɪn
		ukPh.put("d", "d");			// d	=>	date - deɪt
		ukPh.put("r", "r");			// r	=>	rather - ˈrɑ:ðə
		ukPh.put("hh", "h");		// hh	=>	house - haʊs
		ukPh.put("dh", "\u00F0");	// dh	=>	either - ˈaɪðə
		ukPh.put("y", "j");			// y	=>	yes - jes
		ukPh.put("jh", "d\u0292");	// jh	=>	job - dʒɒb
		ukPh.put("dr", "dr");		// dr	=>	draw - drɔ:
		return ukPh;
	}

	/**
	 * Unlike the UK map, most long vowels carry no length mark ("iy" gives "i"), and "er" uses
	 * U+02D0 instead of a colon. "oo" and "ao" both give "ɔ", so this map cannot be inverted one
	 * to one.
	 */
	@Deprecated
	public static Map<String, String> getUSPhMap() {
		Map<String, String> usPh = new HashMap<>();
		usPh.put("ih", "\u026A");	// ih 	=>	give - gɪv
		usPh.put("ax", "\u04D9");	// ax	=>	about - əˈbaʊt
		usPh.put("oo", "\u0254");	// oo 	=>	not - nɒt
		usPh.put("aa", "\u0251");	// aa 	=>	car - kɑ:
		usPh.put("uh", "\u028A");	// uh	=>	hood - hʊd
		usPh.put("ah", "\u028C");	// ah 	=>	up - ʌp
		usPh.put("eh", "\u025B");	// eh 	=>	left - left
		usPh.put("ae", "\u00E6");	// ae 	=>	hat - hæt
		usPh.put("iy", "i");		// iy 	=>	heat - hi:t
		usPh.put("er", "\u025D\u02D0");	// er	=>	burst - bɜ:st
		usPh.put("ao", "\u0254");	// ao 	=>	board - bɔ:(r)d
		usPh.put("uw", "u");        // uw	=>	who - hu:
		usPh.put("yuw", "u");       // yuw 	=>	music - ˈmju:zɪk
		usPh.put("ey", "e");		// ey	=>	cake - keɪk
		usPh.put("ay", "a\u026A");	// ay	=>	kite - kaɪt
		usPh.put("oy", "\u0254\u026A");	// oy	=>	noise - nɔiz
		usPh.put("aw", "a\u028A");	// aw	=>	cow - kaʊ
		usPh.put("ow", "o");		// ow	=>	homework - ˌhəʊm'wɜ:k
		usPh.put("ir", "\u026A\u0259");	// ir	=>	clear - klɪə
		usPh.put("ar", "e\u0259");	// ar	=>	lair - leə
		usPh.put("ur", "\u028Ar");	// ur	=>	jury - ˈdʒʊərɪ
		usPh.put("p", "p");			// p	=>	pen - pen
		usPh.put("k", "k");			// k	=>	week - wi:k
		usPh.put("m", "m");			// m	=>	same - seɪm
		usPh.put("s", "s");			// s	=>	face - feɪs
		usPh.put("f", "f");			// f	=>	food - fu:d
		usPh.put("sh", "\u0283");	// sh	=>	brush - brʌʃ
		usPh.put("ts", "ts");		// ts	=>	seats - si:ts
		usPh.put("b", "b");			// b	=>	bring - brɪŋ
		usPh.put("g", "g");			// g	=>	game - geɪm
		usPh.put("n", "n");			// n	=>	nine - naɪn
		usPh.put("z", "z");			// z	=>	zoom - zu:m
		usPh.put("v", "v");			// v	=>	love - lʌv
		usPh.put("zh", "\u0292");	// zh	=>	pleasure - ˈpleʒə
		usPh.put("dz", "dz");		// dz	=>	stairs - steəz
		usPh.put("t", "t");			// t	=>	time - taɪm
		usPh.put("l", "l");			// l	=>	left - left
		usPh.put("ng", "\u014B");	// ng	=>	English - ˈɪŋglɪʃ
		usPh.put("th", "\u03B8");	// th	=>	think - θɪŋk
		usPh.put("w", "w");			// w	=>	wave - weɪv
		usPh.put("ch", "t\u0283");	// ch	=>	choose - tʃu:z
		usPh.put("tr", "tr");		// tr	=>	train - treɪn
		usPh.put("d", "d");			// d	=>	date - deɪt
		usPh.put("r", "r");			// r	=>	rather - ˈrɑ:ðə
		usPh.put("hh", "h");		// hh	=>	house - haʊs
		usPh.put("dh", "\u00F0");	// dh	=>	either - ˈaɪðə
		usPh.put("y", "j");			// y	=>	yes - jes
		usPh.put("jh", "d\u0292");	// jh	=>	job - dʒɒb
		usPh.put("dr", "dr");		// dr	=>	draw - drɔ:
		return usPh;
	}

	/**
	 * Holds the same keys and symbols as getUKPhMap.
	 */
	@Deprecated
	public static Map<String, String> getCommonPhMap() {
		Map<String, String> commonPh = new HashMap<>();
		commonPh.put("ih", "\u026A");	// ih 	=>	give - gɪv
		commonPh.put("ax", "\u04D9");	// ax	=>	about - əˈbaʊt
		commonPh.put("oo", "\u0252");	// oo 	=>	not - nɒt
		commonPh.put("aa", "\u0251:");	// aa 	=>	car - kɑ:
		commonPh.put("uh", "\u028A");	// uh	=>	hood - hʊd
		commonPh.put("ah", "\u028C");	// ah 	=>	up - ʌp
		commonPh.put("eh", "e");        // eh 	=>	left - left
		commonPh.put("ae", "\u00E6");	// ae 	=>	hat - hæt
		commonPh.put("iy", "i:");		// iy 	=>	heat - hi:t
		commonPh.put("er", "\u025C:");	// er	=>	burst - bɜ:st
		commonPh.put("ao", "\u0254:");	// ao 	=>	board - bɔ:(r)d
		commonPh.put("uw", "u:");       // uw	=>	who - hu:
		commonPh.put("yuw", "ju:");     // yuw 	=>	music - ˈmju:zɪk
		commonPh.put("ey", "e\u026A");	// ey	=>	cake - keɪk
		commonPh.put("ay", "a\u026A");	// ay	=>	kite - kaɪt
		commonPh.put("oy", "\u0254\u026A");	// oy	=>	noise - nɔiz
		commonPh.put("aw", "a\u028A");	// aw	=>	cow - kaʊ
		commonPh.put("ow", "\u04D9\u028A");	// ow	=>	homework - ˌhəʊm'wɜ:k
		commonPh.put("ir", "\u026A\u0259");	// ir	=>	clear - klɪə
		commonPh.put("ar", "e\u0259");	// ar	=>	lair - leə
		commonPh.put("ur", "\u028A\u0259");	// ur	=>	jury - ˈdʒʊərɪ
		commonPh.put("p", "p");			// p	=>	pen - pen
		commonPh.put("k", "k");			// k	=>	week - wi:k
		commonPh.put("m", "m");			// m	=>	same - seɪm
		commonPh.put("s", "s");			// s	=>	face - feɪs
		commonPh.put("f", "f");			// f	=>	food - fu:d
		commonPh.put("sh", "\u0283");	// sh	=>	brush - brʌʃ
		commonPh.put("ts", "ts");		// ts	=>	seats - si:ts
		commonPh.put("b", "b");			// b	=>	bring - brɪŋ
		commonPh.put("g", "g");			// g	=>	game - geɪm
		commonPh.put("n", "n");			// n	=>	nine - naɪn
		commonPh.put("z", "z");			// z	=>	zoom - zu:m
		commonPh.put("v", "v");			// v	=>	love - lʌv
		commonPh.put("zh", "\u0292");	// zh	=>	pleasure - ˈpleʒə
		commonPh.put("dz", "dz");		// dz	=>	stairs - steəz
		commonPh.put("t", "t");			// t	=>	time - taɪm
		commonPh.put("l", "l");			// l	=>	left - left
		commonPh.put("ng", "\u014B");	// ng	=>	English - ˈɪŋglɪʃ
		commonPh.put("th", "\u03B8");	// th	=>	think - θɪŋk
		commonPh.put("w", "w");			// w	=>	wave - weɪv
		commonPh.put("ch", "t\u0283");	// ch	=>	choose - tʃu:z
		commonPh.put("tr", "tr");		// tr	=>	train - treɪn
		commonPh.put("d", "d");			// d	=>	date - deɪt
		commonPh.put("r", "r");			// r	=>	rather - ˈrɑ:ðə
		commonPh.put("hh", "h");		// hh	=>	house - haʊs
		commonPh.put("dh", "\u00F0");	// dh	=>	either - ˈaɪðə
		commonPh.put("y", "j");			// y	=>	yes - jes
		commonPh.put("jh", "d\u0292");	// jh	=>	job - dʒɒb
		commonPh.put("dr", "dr");		// dr	=>	draw - drɔ:
		return commonPh;
	}

	/**
	 * Tries the UK, US and common maps in turn, falls back to the input
	 */
	@Deprecated
	public static String phTransform(String ph) {
		// Each getter builds a new map, so one call can create up to six maps. The UK map is tried
		// first, so its symbol wins for any code it defines.
		if (Util.isNotEmpty(getUKPhMap().get(ph))) {
			return getUKPhMap().get(ph);
		} else if (Util.isNotEmpty(getUSPhMap().get(ph))) {
			return getUSPhMap().get(ph);
		} else if (Util.isNotEmpty(getCommonPhMap().get(ph))) {
			return getCommonPhMap().get(ph);
		}
		return ph;
	}

	/**
	 * Built once on first use and then shared. A caller that changes the returned map changes
	 * every later lookup and the inverse map.
	 */
	private static Map<String, String> phonemeMap;

	public static Map<String, String> RBPhMap() {
		if (phonemeMap == null) {
			phonemeMap = new HashMap<>();
			phonemeMap.put("ih", "\u026A"); 	// ih 	=>	give - gɪv
			// Unlike the deprecated maps, this one uses U+0259 for the schwa, but "ow" below still
			// uses U+04D9. There is no "yuw" entry.
			phonemeMap.put("ax", "\u0259"); 	// ax	=>	about - əˈbaʊt
			phonemeMap.put("oo", "\u0252"); 	// oo 	=>	not - nɒt
			phonemeMap.put("uh", "\u028A"); 	// uh	=>	hood - hʊd
			phonemeMap.put("ah", "\u028C"); 	// ah 	=>	up - ʌp
			phonemeMap.put("eh", "e");          // eh 	=>	left - left
			phonemeMap.put("ae", "\u00E6");		// ae 	=>	hat - hæt
			phonemeMap.put("iy", "i:");			// iy 	=>	heat - hi:t
			phonemeMap.put("er", "\u025C:");	// er	=>	burst - bɜ:st
			phonemeMap.put("ao", "\u0254:");	// ao 	=>	board - bɔ:(r)d
			phonemeMap.put("uw", "u:");			// uw	=>	who - hu:
			phonemeMap.put("aa", "\u0251:");	// aa 	=>	car - kɑ:
			phonemeMap.put("ey", "e\u026A");	// ey	=>	cake - keɪk
			phonemeMap.put("ay", "a\u026A");	// ay	=>	kite - kaɪt
			phonemeMap.put("oy", "\u0254\u026A");	// oy	=>	noise - nɔiz
			phonemeMap.put("aw", "a\u028A");	// aw	=>	cow - kaʊ
			phonemeMap.put("ow", "\u04D9\u028A");	// ow	=>	homework - ˌhəʊm'wɜ:k
			phonemeMap.put("ir", "\u026A\u0259");	// ir	=>	clear - klɪə
			phonemeMap.put("ar", "e\u0259");	// ar	=>	lair - leə
			phonemeMap.put("ur", "\u028A\u0259");	// ur	=>	jury - ˈdʒʊərɪ
			phonemeMap.put("p", "p");			// p	=>	pen - pen
			phonemeMap.put("b", "b");			// b	=>	bring - brɪŋ
			phonemeMap.put("t", "t");			// t	=>	time - taɪm
			phonemeMap.put("d", "d");			// d	=>	date - deɪt
			phonemeMap.put("k", "k");			// k	=>	week - wi:k
			phonemeMap.put("g", "g");			// g	=>	game - geɪm
			phonemeMap.put("f", "f");			// f	=>	food - fu:d
			phonemeMap.put("v", "v");			// v	=>	love - lʌv
			phonemeMap.put("th", "\u03B8");		// th	=>	think - θɪŋk
			phonemeMap.put("dh", "\u00F0");		// dh	=>	either - ˈaɪðə
			phonemeMap.put("s", "s");			// s	=>	face - feɪs
			phonemeMap.put("z", "z");			// z	=>	zoom - zu:m
			phonemeMap.put("sh", "\u0283");		// sh	=>	brush - brʌʃ
			phonemeMap.put("zh", "\u0292");		// zh	=>	pleasure - ˈpleʒə
			phonemeMap.put("ch", "t\u0283");	// ch	=>	choose - tʃu:z
			phonemeMap.put("jh", "d\u0292");	// jh	=>	job - dʒɒb
			phonemeMap.put("hh", "h");			// hh	=>	house - haʊs
			phonemeMap.put("m", "m");			// m	=>	same - seɪm
			phonemeMap.put("n", "n");			// n	=>	nine - naɪn
			phonemeMap.put("ng", "\u014B");		// ng	=>	English - ˈɪŋglɪʃ
			phonemeMap.put("l", "l");			// l	=>	left - left
			phonemeMap.put("r", "r");			// r	=>	rather - ˈrɑ:ðə
			phonemeMap.put("y", "j");			// y	=>	yes - jes
			phonemeMap.put("w", "w");			// w	=>	wave - weɪv
			phonemeMap.put("dr", "dr");			// dr	=>	draw - drɔ:
			phonemeMap.put("dz", "dz");			// dz	=>	stairs - steəz
			phonemeMap.put("tr", "tr");			// tr	=>	train - treɪn
			phonemeMap.put("ts", "ts");			// ts	=>	seats - si:ts
		}
		return phonemeMap;
	}

	/**
	 * Built anew on each call by swapping the keys and values of RBPhMap. This relies on every
	 * symbol being unique; a repeated symbol would let one code silently replace another.
	 */
	public static Map<String, String> RBPhRevertMap() {
		Map<String, String> revertMap = new HashMap<>();
		Map<String, String> rbPhMap = RBPhMap();
		for (Map.Entry<String, String> entry : rbPhMap.entrySet()) {
			revertMap.put(entry.getValue(), entry.getKey());
		}
		// Lets the uniformed form of "ow" (U+0259 followed by ʊ, as uniformPh produces it) also
		// map back to "ow". The U+04D9 form stays from the loop.
		revertMap.put("\u0259\u028A", "ow");
		revertMap.put("\u0283", "sh");
		revertMap.put("t\u0283", "ch");
		return revertMap;
	}

	/**
	 * Example: "ax" gives "ə" (U+0259) and "ch" gives "tʃ".
	 */
	public static String phRBTransform(String ph) {
		return Util.replaceIfNull(RBPhMap().get(ph), ph);
	}

	/**
	 * Example: "ə" gives "ax", and "əʊ" gives "ow" through the extra entries of RBPhRevertMap.
	 */
	public static String phRBTransformRevert(String ph) {
        return Util.replaceIfNull(RBPhRevertMap().get(ph), ph);
	}

	private static Map<String, String> uniformPhMap;

	/**
	 * 统一音标字符
	 *
	 * @return 统一之后的音标字符
	 */
	public static String uniformPh(String ph) {
		// The map is shared with reuniformPh and built by whichever runs first, so both blocks
		// must hold the same entries.
		if (uniformPhMap == null) {
			uniformPhMap = new HashMap<>();
			// Keys are whole strings: "әʊ" matches as one key, and a longer string that contains
			// U+04D9 matches no key.
			uniformPhMap.put("\u04D9", "\u0259");		// ə
			uniformPhMap.put("\u04D9\u028A", "\u0259\u028A");// əʊ
		}
		return Util.replaceIfNull(uniformPhMap.get(ph), ph);
	}

	public static String reuniformPh(String ph) {
		if (uniformPhMap == null) {
			uniformPhMap = new HashMap<>();
			uniformPhMap.put("\u04D9", "\u0259");		// ə
			uniformPhMap.put("\u04D9\u028A", "\u0259\u028A");// əʊ
		}
		// Reverse lookup by value; the first match ends the loop, so values must stay unique. A ph
		// that matches no value is returned unchanged. Example: U+0259 gives back U+04D9.
		for (Map.Entry<String, String> entry : uniformPhMap.entrySet()) {
			if (entry.getValue().equals(ph)) {
				ph = entry.getKey();
				break;
			}
		}
		return ph;
	}

}
