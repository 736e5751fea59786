/*
 * Turns cached JSON files and question payloads into the app's data beans: chapters, books, users,
 * evaluation histories, averages, abilities, key points, questions with materials and accessories,
 * and replies. Most public readers load a file through FileStream.getJsonDataFromKeyUtf8, using a
 * path built by the path helpers at the end. They walk the data object with lenient opt getters
 * and return an empty list, a default or null when the file or a node is absent. Shared private
 * parsers for histories, replies, key points, abilities and books are reused by several readers.
 * Ability parsing also reads ability keys from a config file in the same cache directory. There
 * are no fields and every member is static, so calls share no state.
 */
package com.dralatro.uqt.util;

import android.content.Context;
import android.os.Environment;

import com.dralatro.uqt.bean.data.AverageData;
import com.dralatro.uqt.bean.data.EvaluationData;
import com.dralatro.uqt.bean.data.EvaluationHistory;
import com.dralatro.uqt.bean.data.InfoItem;
import com.dralatro.uqt.bean.data.QuestionStat;
import com.dralatro.uqt.bean.data.Reply;
import com.dralatro.uqt.bean.data.item.Ability;
import com.dralatro.uqt.bean.data.item.Accessory;
import com.dralatro.uqt.bean.data.item.BookInfo;
import com.dralatro.uqt.bean.data.item.ChapterInfo;
import com.dralatro.uqt.bean.data.item.KeyPoint;
import com.dralatro.uqt.bean.data.item.Material;
import com.dralatro.uqt.bean.data.item.QuestionInfo;
import com.dralatro.uqt.bean.data.item.Section;
import com.dralatro.uqt.bean.data.item.User;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Static-only helper. Each reader asks FileStream for its file again on every call rather than
 * holding parsed results here.
 */
public class MyJson {

	/**
	 * Read data from Json file
	 */
	public static ArrayList<ChapterInfo> readChapterInfo(String jsonPath, int bookid) {
		// Collects the top-level children of every book in data.books whose id equals bookid, in
		// array order. Returns an empty list when the file cannot be loaded.
		ArrayList<ChapterInfo> chapters = new ArrayList<ChapterInfo>();
		
		MyLog.mi("readChapterInfo", "---- readChapterInfo jsonPath " + jsonPath + ", bookid: " + bookid);
		JSONObject obj = FileStream.getJsonDataFromKeyUtf8(jsonPath);
		if (obj == null) {
			return chapters;
		}
		try {
			// Strict getters here throw JSONException when data, id, children or name is missing.
			// The catch below then returns whatever chapters were gathered before the failure.
			JSONObject dataobj = obj.getJSONObject("data");
			int count = dataobj.optInt("count");
			JSONArray cbookarray = dataobj.optJSONArray("books");
			// The loop bound is the declared count, not the array length. With count 3 and only
			// two books, the third getJSONObject throws and the partial list is returned.
			for (int i = 0; i < count; i++) {
				JSONObject bookobj = cbookarray.getJSONObject(i);
				MyLog.mi("readChapterInfo", "---- readChapterInfo bookobj.bookid: " + bookobj.getInt("id") + ", bookid: " + bookid);
				if (bookobj.getInt("id") == bookid) {
					JSONArray chapterarray = bookobj.getJSONArray("children");
					MyLog.mi("readChapterInfo", "---- readChapterInfo chapters length: " + chapterarray.length());
					for (int j = 0; j < chapterarray.length(); j++) {
						JSONObject chapterobj = chapterarray.getJSONObject(j);
						ChapterInfo chapter = new ChapterInfo(chapterobj.getInt("id"), chapterobj.getString("name"));
						chapters.add(chapter);
						MyLog.mi("readChapterInfo", "---- readChapterInfo chapter id: " + chapter.getChapterId() + ", chapter name: " + chapter.getChapterName());
					}
				}
			}
			
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return chapters;
	}
	
	/**
	 * 获取知识点视频链接
	 */
	public static ArrayList<String> getKeypointVideoUrl(String jsonPath) {
		// Only proceeds when ok reads as "1". optString also turns a numeric 1 into "1", while a
		// missing ok defaults to "0" and yields an empty list.
		JSONObject root = FileStream.getJsonDataFromKeyUtf8(jsonPath);
		ArrayList<String> list = new ArrayList<String>();
		if (root != null) {
			String ok = root.optString("ok", "0");
			if (ok.equals("1")) {
				JSONArray dataArray = root.optJSONArray("data");
				if (dataArray != null) {
					for (int i = 0; i < dataArray.length(); i++) {
						JSONObject jo = dataArray.optJSONObject(i);
						if (jo != null) {
							// optString gives an empty string for a missing videoUri, so such an
							// entry still adds "" to the list.
							String url = jo.optString("videoUri");
							if (url != null) {
								list.add(url);
							}
						}
					}
				}
			}
		}
		return list;
	}
	
	public static ArrayList<Ability> getAbilitys(String jsonPath, int subject) {
		// Keeps only the entries of data.ability whose subject field equals the argument. A
		// missing subject reads as 0, so a call with subject 0 matches those entries.
		ArrayList<Ability> abilityList = new ArrayList<Ability>();
		JSONObject root = FileStream.getJsonDataFromKeyUtf8(jsonPath);
		if (root != null) {
			JSONObject data = root.optJSONObject("data");
			if (data != null) {
				JSONArray array = data.optJSONArray("ability");
				if (array != null && array.length() > 0) {
					for (int i = 0; i < array.length(); i++) {
						JSONObject jo = array.optJSONObject(i);
						if (jo != null) {
							int sub = jo.optInt("subject");
							if (subject == sub) {
								Ability ability = new Ability(jo.optInt("id"), jo.optString("name"));
								abilityList.add(ability);
							}
						}
					}
				}
			}
		}
		return abilityList;
	}
	
	public static boolean emptyData(String jsonPath) {
		JSONObject root = FileStream.getJsonDataFromKeyUtf8(jsonPath);
		if (root != null) {
			// True only when the loaded file's errno equals 7013. A missing file gives false, and
			// so does a missing errno, which reads as 0.
			return root.optInt("errno") == 7013;
		}
		return false;
	}
	
	public static ArrayList<ChapterInfo> readChapterInfo(String jsonPath) {
		// Builds a flat chapter list from data.book.children, then overlays scores from
		// data.history. How deep the tree is walked depends on config.testLevel.
		ArrayList<ChapterInfo> chapters = new ArrayList<ChapterInfo>();
		MyLog.mi("readChapterInfo(1)", "---- readChapterInfo jsonPath " + jsonPath);
		JSONObject root = FileStream.getJsonDataFromKeyUtf8(jsonPath);
		if (root != null) {
			JSONObject data = root.optJSONObject("data");
			if (data != null) {
				JSONObject book = data.optJSONObject("book");
				if (book != null) {
					JSONObject config = book.optJSONObject("config");
					int level = 0;
					if (config != null) {
						level = config.optInt("testLevel", 0);
					}
					// testLevel 2 switches to a deeper walk: top-level nodes are not listed, and
					// their children and grandchildren are listed instead. Any other value, or a
					// missing config, lists only the top level.
					boolean oneBook = level == 2;
					JSONArray chapterarray = book.optJSONArray("children");
					if (chapterarray == null) {
						chapterarray = new JSONArray();
					}
					MyLog.mi("readChapterInfo(1)", "---- readChapterInfo chapters length: " + chapterarray.length());
					for (int j = 0; j < chapterarray.length(); j++) {
						JSONObject chapterobj = chapterarray.optJSONObject(j);
						if (chapterobj != null) {
							// Without the deeper walk, a top-level node is kept when its type is
							// 301. A node with no type also counts as 301 through the default.
							if (!oneBook && chapterobj.optInt("type", 301) == 301) {
								ChapterInfo chapter = new ChapterInfo(chapterobj.optInt("id"), chapterobj.optString("name"));
								chapters.add(chapter);
							}
							
							if (oneBook) {
								JSONArray sessionArray = chapterobj.optJSONArray("children");
								if (sessionArray != null) {
									for (int j2 = 0; j2 < sessionArray.length(); j2++) {
										JSONObject sessionobj = sessionArray.optJSONObject(j2);
										if (sessionobj != null) {
											// Second-level nodes of type 301 are added as
											// clickable entries. A node of another type is not
											// listed, but its own children are still scanned
											// below.
											if (sessionobj.optInt("type", 301) == 301) {
												ChapterInfo chapter = new ChapterInfo(sessionobj.optInt("id"), sessionobj.optString("name"));
												chapters.add(chapter);
											}
											
											JSONArray jsonArray = sessionobj.optJSONArray("children");
											if (jsonArray != null) {
												for (int i = 0; i < jsonArray.length(); i++) {
													JSONObject jo = jsonArray.optJSONObject(i);
													if (jo != null && jo.optInt("type", 301) == 301) {
														ChapterInfo chapter = new ChapterInfo(jo.optInt("id"), jo.optString("name"));
														// Third-level entries follow their parent in the
														// flat list and are flagged not clickable. For
														// example: session A, its items A1 and A2, then
														// session B.
														chapter.isClickable = false;
														chapters.add(chapter);
													}
												}
											}
										}
									}
								}
							}
						}
					}
				}
				
				// Runs even when data.book is missing; chapters is then empty and nothing is
				// updated. For each history, the first chapter whose id equals section_id gets its
				// score and score_beat. The break means a later chapter with the same id keeps its
				// defaults.
				ArrayList<EvaluationHistory> historys = getHistorysFromJsonObject(data.optJSONArray("history"));
				for (EvaluationHistory history : historys) {
					for (int i = 0; i < chapters.size(); i++) {
						if (history.mSectionId == chapters.get(i).getChapterId()) {
							chapters.get(i).setScore(history.mScore);
							chapters.get(i).setBeatRate(history.mScoreBeat);
							break;
						}
					}
				}
			}
		}
		return chapters;
	}
	
	public static ArrayList<EvaluationHistory> readHistory(String jsonPath) {
		// Returns every entry of data.history in order, or an empty list when the file or data is
		// missing.
		ArrayList<EvaluationHistory> historys = new ArrayList<EvaluationHistory>();
		JSONObject root = FileStream.getJsonDataFromKeyUtf8(jsonPath);
		if (root != null) {
			JSONObject data = root.optJSONObject("data");
			if (data != null) {
				historys = getHistorysFromJsonObject(data.optJSONArray("history"));
			}
		}
		return historys;
	}
	
	/**
	 * 取巩固练习平均分
	 */
	public static float readAverageScore(String jsonPath) {
		// Falls back to 50 when the file, data or avg is missing, and also when avg has no score.
		ArrayList<KeyPoint> historys = new ArrayList<KeyPoint>();
		JSONObject root = FileStream.getJsonDataFromKeyUtf8(jsonPath);
		if (root != null) {
			JSONObject data = root.optJSONObject("data");
			if (data != null) {
				JSONObject avg = data.optJSONObject("avg");
				if (avg != null) {
					return (float) avg.optDouble("score", 50.0);
				}
			}
		}
		return 50;
	}
	
	/**
	 * 获取平均报告可掌握知识点
	 */
	public static ArrayList<KeyPoint> readAverageKeypoints(String jsonPath) {
		// Parses data.avg.keypoint_stat with the shared key-point parser. Non-object entries come
		// back null from it and are skipped.
		ArrayList<KeyPoint> kps = new ArrayList<KeyPoint>();
		JSONObject root = FileStream.getJsonDataFromKeyUtf8(jsonPath);
		if (root != null) {
			JSONObject data = root.optJSONObject("data");
			if (data != null) {
				JSONObject avg = data.optJSONObject("avg");
				if (avg != null) {
					JSONArray keypoints = avg.optJSONArray("keypoint_stat");
					if (keypoints != null) {
						for (int i = 0; i < keypoints.length(); i++) {
							JSONObject jo = keypoints.optJSONObject(i);
							KeyPoint keyPoint = getKeyPointFromJsonObject(jo);
							if (keyPoint != null) {
								kps.add(keyPoint);
							}
						}
					}
				}
			}
		}
		return kps;
	}
	
	/**
	 * 取平均能力
	 */
	public static ArrayList<Ability> readAverageAbilitys(String jsonPath) {
		// avg.subject defaults to 1 when missing. The private ability parser returns an empty list
		// for a subject outside 1 to 3.
		ArrayList<Ability> abilitys = new ArrayList<Ability>();
		JSONObject root = FileStream.getJsonDataFromKeyUtf8(jsonPath);
		if (root != null) {
			JSONObject data = root.optJSONObject("data");
			if (data != null) {
				JSONObject avg = data.optJSONObject("avg");
				if (avg != null) {
					JSONObject abs = avg.optJSONObject("ability");
					if (abs != null) {
						abilitys = getAbilitys(abs, avg.optInt("subject", 1));
					}
				}
			}
		}
		return abilitys;
	}
	
	public static ArrayList<QuestionStat> getQstStat(String jsonPath) {
		// Maps each object in data.qst_stat to a QuestionStat. Missing numeric fields become 0 and
		// non-object entries are skipped.
		ArrayList<QuestionStat> qsts = new ArrayList<QuestionStat>();
		JSONObject root = FileStream.getJsonDataFromKeyUtf8(jsonPath);
		if (root != null) {
			JSONObject data = root.optJSONObject("data");
			if (data != null) {
				JSONArray qstStarts = data.optJSONArray("qst_stat");
				if (qstStarts != null && qstStarts.length() > 0) {
					for (int i = 0; i < qstStarts.length(); i++) {
						JSONObject jo = qstStarts.optJSONObject(i);
						if (jo != null) {
							QuestionStat qs = new QuestionStat();
							qs.mGrade = jo.optInt("grade");
							qs.mSubject = jo.optInt("subject");
							qs.mExamTotal = jo.optInt("exam_total");
							qs.mDuration = jo.optInt("duration");
							qs.mQstId = jo.optInt("question_id");
							qsts.add(qs);
						}
					}
				}
			}
		}
		return qsts;
	}
	
	/**
	 * Read data from Json file
	 */
	public static EvaluationHistory readHistory(int uid, int subject, int sectionId, String jsonPath) {
		// Returns the first history matching uid, subject and section_id together, or null when
		// none matches or the file or data is absent. The whole history array, including nested
		// replies and key points, is parsed before the search.
		JSONObject root = FileStream.getJsonDataFromKeyUtf8(jsonPath);
		if (root != null) {
			JSONObject data = root.optJSONObject("data");
			if (data != null) {
				ArrayList<EvaluationHistory> historys = getHistorysFromJsonObject(data.optJSONArray("history"));
				for (EvaluationHistory history : historys) {
					if (history.mId == uid && history.mSubject == subject && history.mSectionId == sectionId) {
						return history;
					}
				}
			}
		}
		return null;
	}
	
	/**
	 * Read data from Json file
	 */
	public static ArrayList<QuestionInfo> readQuestions(Context context, String jsonPath) {
		// Loads from the app's assets rather than the cache directory and uses strict getters for
		// several fields. A question missing a required field throws, ends the loop, and the
		// questions parsed before it are returned.
		JSONObject json = null;
		try {
			// readString closes the asset stream. A read or parse failure is printed and leaves
			// json as null.
			json = new JSONObject(readString(context.getAssets().open(jsonPath)));
		} catch (Exception e) {
			e.printStackTrace();
		}
		ArrayList<QuestionInfo> questions = new ArrayList<QuestionInfo>();
		try {
			JSONObject data = json.getJSONObject("data");
			JSONArray jsonArray = data.getJSONArray("test");
			for (int i = 0; i < jsonArray.length(); i++) {
				JSONObject jsonObject = jsonArray.getJSONObject(i);
				QuestionInfo question = new QuestionInfo();
				question.setContent(jsonObject.optString("content"));
				question.setCategory(jsonObject.optInt("category"));
				question.setStatus(jsonObject.optInt("status"));
				question.setFrom(jsonObject.optInt("from"));
				question.setDifficulty(jsonObject.optInt("difficulty"));
				question.setCourseId(jsonObject.optInt("courseId"));
				question.setId(jsonObject.optInt("id"));
				question.setType(jsonObject.optInt("type"));
				question.setSolution(jsonObject.optString("solution"));
				// answer defaults to null here, while content and solution default to empty
				// strings through optString.
				question.setAnswer(jsonObject.optString("answer", null));
				question.setRole(jsonObject.optInt("role", 0));
				
				JSONArray abilityArray = jsonObject.optJSONArray("ability");
				if (abilityArray != null) {
					for (int j = 0; j < abilityArray.length(); j++) {
						JSONObject abilityObject = abilityArray.optJSONObject(j);
						Ability ability = new Ability(abilityObject.getInt("id"),
								abilityObject.getString("name"));
						question.addAbility(ability);
					}
				}
				
				// Unlike ability and keypoint, section is required in this reader: getJSONArray
				// throws when it is absent, which ends parsing.
				JSONArray sectionArray = jsonObject.getJSONArray("section");
				if (sectionArray != null) {
					for (int j = 0; j < sectionArray.length(); j++) {
						JSONObject sectionObject = sectionArray.getJSONObject(j);
						Section section = new Section(sectionObject.getInt("id"),
								sectionObject.getInt("source"),
								sectionObject.getString("name"));
						question.addSection(section);
					}
				}
				
				JSONArray keyPointArray = jsonObject.optJSONArray("keypoint");
				if (keyPointArray != null) {
					for (int j = 0; j < keyPointArray.length(); j++) {
						JSONObject keyPointObject = keyPointArray.getJSONObject(j);
						KeyPoint keyPoint = new KeyPoint(keyPointObject.getInt("id"),
								keyPointObject.getString("name"));
						question.addKeyPoint(keyPoint);
					}
				}
				
				JSONArray correctAnswerArray = jsonObject.optJSONArray("correctAnswer");
				if (correctAnswerArray != null) {
					for (int j = 0; j < correctAnswerArray.length(); j++) {
						question.addCorrectAnswer(correctAnswerArray.optString(j));
					}
				}
				
				JSONArray accessoryArray = jsonObject.optJSONArray("accessory");
				if (accessoryArray != null) {
					for (int j = 0; j < accessoryArray.length(); j++) {
						JSONObject accessoryObject = accessoryArray.getJSONObject(j);
						Accessory accessory = new Accessory();
						accessory.setType(accessoryObject.getInt("type"));
						JSONArray optionArray = accessoryObject.optJSONArray("options");
						for (int k = 0; k < optionArray.length(); k++) {
							accessory.addOption(optionArray.optString(k));
						}
						question.addAccessory(accessory);
					}
				}
				questions.add(question);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return questions;
	}
	
	/**
	 * Parse JSONArray to ArrayList<QuestionInfo>
	 */
	public static ArrayList<QuestionInfo> questionsFromJSONArray(JSONArray jsonArray) {
		// Converts each element in order through questionFromJSON. A null or empty array gives an
		// empty list.
		ArrayList<QuestionInfo> questions = new ArrayList<QuestionInfo>();
		if (jsonArray != null && jsonArray.length() > 0) {
			for (int i = 0; i < jsonArray.length(); i++) {
				JSONObject jo = jsonArray.optJSONObject(i);
				questions.add(questionFromJSON(jo));
			}
		}
		return questions;
	}
	
	public static QuestionInfo questionFromJSON(JSONObject jsonObj) {
		// Lenient counterpart of the asset reader: every field is read with an opt getter and a
		// default, so missing fields do not throw. It also keeps the raw JSON text through
		// setOrgInfo and parses relations, materials and solution accessories.
		QuestionInfo question = new QuestionInfo();
		question.setOrgInfo(jsonObj.toString());
		question.setContent(jsonObj.optString("content", null));
		question.setCategory(jsonObj.optInt("category", 0));
		question.setStatus(jsonObj.optInt("status", 0));
		question.setFrom(jsonObj.optInt("from", 0));
		question.setDifficulty(jsonObj.optInt("difficulty", 0));
		question.setCourseId(jsonObj.optInt("courseId", 0));
		question.setId(jsonObj.optInt("id", 0));
		question.setType(jsonObj.optInt("type", 0));
		question.setSolution(jsonObj.optString("solution", null));
		question.setAnswer(jsonObj.optString("answer", null));
		question.setRole(jsonObj.optInt("role", 0));
		
		//关联题
		JSONArray relationArray = jsonObj.optJSONArray("relation");
		// Relation ids are appended to the list the question already returns. org.json keeps
		// numbers that fit in an int as Integer and larger ones as Long, so both are stored as
		// Long. Any other element, such as a string, fails the cast, is printed and is skipped.
		ArrayList<Long> relations = question.getmRelation();
		if (relationArray != null) {
			for (int i = 0; i < relationArray.length(); i++) {
				try {
					Object jo = relationArray.get(i);
					if (jo instanceof Integer) {
						relations.add(Long.valueOf((Integer) jo));
					} else {
						relations.add((Long) jo);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			// Written back only when relation exists; otherwise the question keeps whatever list
			// it had.
			question.setRelation(relations != null ? relations : new ArrayList<Long>());
		}
		
		//材料：数组或单个对象
		JSONArray materialArray = jsonObj.optJSONArray("material");
		// material may be an array of objects or a single object. optJSONArray returns null for an
		// object, which routes it to the single-object branch. Both branches append to the
		// question's current material list.
		List<Material> materials = question.getMaterial();
		if (materialArray != null) {
			for (int i = 0; i < materialArray.length(); i++) {
				JSONObject mo = materialArray.optJSONObject(i);
				if (mo != null) {
					Material material = getMaterialFromJsonObj(mo);
					if (material != null) {
						materials.add(material);
					}
				}
			}
		} else {
			JSONObject modbj = jsonObj.optJSONObject("material");
			if (modbj != null) {
				Material material = getMaterialFromJsonObj(modbj);
				if (material != null) {
					materials.add(material);
				}
			}
		}
		
		
		//答案解析
		JSONArray solutionAccArray = jsonObj.optJSONArray("solutionAccessory");
		// setAccessoryList replaces the contents of this list when the key exists. A missing
		// solutionAccessory key leaves the list as it was.
		List<Accessory> solutionAccessory = question.getSolutionAccessory();
		setAccessoryList(solutionAccessory, solutionAccArray);
		
		
		JSONArray abilityArray = jsonObj.optJSONArray("ability");
		if (abilityArray != null) {
			for (int i = 0; i < abilityArray.length(); i++) {
				JSONObject abilityObject = abilityArray.optJSONObject(i);
				if (abilityObject != null) {
					Ability ability = new Ability(abilityObject.optInt("id", 0),
							abilityObject.optString("name", null));
					question.addAbility(ability);
				}
			}
		}
		
		JSONArray sectionArray = jsonObj.optJSONArray("section");
		if (sectionArray != null) {
			for (int i = 0; i < sectionArray.length(); i++) {
				JSONObject sectionObject = sectionArray.optJSONObject(i);
				if (sectionObject != null) {
					Section section = new Section(sectionObject.optInt("id", 0),
							sectionObject.optInt("source", 0),
							sectionObject.optString("name", null));
					question.addSection(section);
				}
			}
		}
		
		JSONArray keyPointArray = jsonObj.optJSONArray("keypoint");
		if (keyPointArray != null) {
			for (int i = 0; i < keyPointArray.length(); i++) {
				JSONObject keyPointObject = keyPointArray.optJSONObject(i);
				if (keyPointObject != null) {
					KeyPoint keyPoint = new KeyPoint(keyPointObject.optInt("id", 0),
							keyPointObject.optString("name", null));
					question.addKeyPoint(keyPoint);
				}
			}
		}
		
		JSONArray correctAnswerArray = jsonObj.optJSONArray("correctAnswer");
		if (correctAnswerArray != null) {
			for (int i = 0; i < correctAnswerArray.length(); i++) {
				// Non-string elements are added in their text form.
				question.addCorrectAnswer(correctAnswerArray.optString(i, null));
			}
		}
		
		JSONArray accessoryArray = jsonObj.optJSONArray("accessory");
		List<Accessory> questionAccessory = question.getAccessory();
		// Same replace-or-keep behaviour as the solution accessories above.
		setAccessoryList(questionAccessory, accessoryArray);
		return question;
	}
	
	public static void setAccessoryList(List<Accessory> accessoryList, JSONArray accessoryArray) {
		// Does nothing when either argument is null, so the target keeps its entries. Otherwise
		// the list is emptied first and rebuilt from the array, so calling twice with the same
		// array does not duplicate accessories.
		if (accessoryList == null || accessoryArray == null) {
			return;
		}
		if (accessoryList.size() > 0) {
			accessoryList.clear();
		}
		for (int i = 0; i < accessoryArray.length(); i++) {
			// Non-object entries are skipped, so the list can end up shorter than the array.
			JSONObject accessoryObject = accessoryArray.optJSONObject(i);
			if (accessoryObject != null) {
				Accessory accessory = new Accessory();
				accessory.setType(accessoryObject.optInt("type", 0));
				accessory.setMode(accessoryObject.optInt("mode", 0));
				accessory.setContent(accessoryObject.optString("content", null));
				accessory.setLabel(accessoryObject.optString("label", null));
				accessory.setTranslation(accessoryObject.optString("translation", null));
				// options
				JSONArray optionsArray = accessoryObject.optJSONArray("options");
				// Each string array (options, speech, words, transWords) is optional and copied in
				// order. A missing one leaves that list on the accessory untouched.
				if (optionsArray != null) {
					for (int j = 0; j < optionsArray.length(); j++) {
						accessory.addOption(optionsArray.optString(j, null));
					}
				}
				
				JSONArray speechArray  = accessoryObject.optJSONArray("speech");
				if (speechArray != null) {
					for (int j = 0; j < speechArray.length(); j++) {
						accessory.addSpeech(speechArray.optString(j, null));
					}
				}
				
				// words
				JSONArray wordsArray = accessoryObject.optJSONArray("words");
				if (wordsArray != null) {
					for (int j = 0; j < wordsArray.length(); j++) {
						accessory.addWord(wordsArray.optString(j, null));
					}
				}
				
				// transWords
				JSONArray transWordsArray = accessoryObject.optJSONArray("transWords");
				if (transWordsArray != null) {
					for (int j = 0; j < transWordsArray.length(); j++) {
						accessory.addTransWord(transWordsArray.optString(j, null));
					}
				}
				
				accessoryList.add(accessory);
			}
		}
	}
	
	public static Material getMaterialFromJsonObj(JSONObject mo) {
		// Returns null only for a null argument. A missing content becomes "" and a missing id
		// becomes 0, and the material's own accessory list is filled through setAccessoryList.
		if (mo != null) {
			String content = mo.optString("content", "");
			int id = mo.optInt("id", 0);
			// 材料附件
			JSONArray accJSONArray = mo.optJSONArray("accessory");
			Material material = new Material();
			material.setContent(content);
			material.setId(id);
			setAccessoryList(material.getAccessory(), accJSONArray);
			return material;
		}
		return null;
	}
	
	/**
	 * Read data from Json file
	 */
	public static ArrayList<QuestionInfo> readExerciseQuestions(String jsonPath) {
		// Questions live under data.exercise. A missing file, data or exercise yields an empty
		// list.
		JSONObject obj = FileStream.getJsonDataFromKeyUtf8(jsonPath);
		ArrayList<QuestionInfo> questions = new ArrayList<QuestionInfo>();
		JSONObject dataObj = obj != null ? obj.optJSONObject("data") : null;
		if (dataObj != null) {
			JSONArray questionsArray = dataObj.optJSONArray("exercise");
			questions = questionsFromJSONArray(questionsArray);
		}
		return questions;
	}
	
	/**
	 * Read data from Json file
	 */
	public static ArrayList<QuestionInfo> readExportExerciseQuestions(String jsonPath) {
		// Unlike the other question readers, here the top-level data value is itself the question
		// array.
		JSONObject obj = FileStream.getJsonDataFromKeyUtf8(jsonPath);
		ArrayList<QuestionInfo> questions = new ArrayList<QuestionInfo>();
		if (obj != null) {
			JSONArray questionsArray = obj.optJSONArray("data");
			questions = questionsFromJSONArray(questionsArray);
		}
		return questions;
	}
	
	/**
	 * Read data from Json file
	 */
	public static ArrayList<QuestionInfo> readQuestions(String jsonPath) {
		// Reads data.test with strict getters. A missing data or test is caught and the empty list
		// is returned.
		JSONObject obj = FileStream.getJsonDataFromKeyUtf8(jsonPath);
		ArrayList<QuestionInfo> questions = new ArrayList<QuestionInfo>();
		if (obj != null) {
			try {
				JSONObject dataObj = obj.getJSONObject("data");
				if (dataObj != null) {
					JSONArray questionsArray = dataObj.getJSONArray("test");
					questions = questionsFromJSONArray(questionsArray);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return questions;
	}
	
	public static int getAppUserTimes(JSONObject jsonObject) {
		// Takes an already parsed object, not a path. Returns data.times, or 0 when the object,
		// data or field is missing.
		int userTimes = 0;
		if (jsonObject != null) {
			JSONObject data = jsonObject.optJSONObject("data");
			if (data != null) {
				userTimes = data.optInt("times");
			}
		}
		
		return userTimes;
	}
	
	private static User getUser(JSONObject jsonObject) {
		// Builds a User from three optional sections, stat, books and avg. stat and books are
		// keyed by grade id and then by subject key; avg only by subject key. Lookups follow the
		// InfoItem arrays, so JSON entries under other keys are ignored.
		User user = new User();
		if (jsonObject != null) {
			// SUBJECTS_KEY and SUBJECTS_ID are used in parallel. The key at position j selects the
			// JSON node, and the id at the same position is stored as the subject.
			int[] grades = InfoItem.GRADES_ID;
			String[] subjects = InfoItem.SUBJECTS_KEY;
			user.setId(jsonObject.optInt("uid"));
			user.setGrade(jsonObject.optInt("grade"));
			user.setStatTime(jsonObject.optInt("stat_time"));
			
			JSONObject stat = jsonObject.optJSONObject("stat");
			if (stat != null) {
				for (int i = 0; i < grades.length; i++) {
					// Grade keys are the decimal text of the ids; for example, grade id 7 is
					// looked up as "7".
					JSONObject gradeObject = stat.optJSONObject(String.valueOf(grades[i]));
					if (gradeObject != null) {
						for (int j = 0; j < subjects.length; j++) {
							JSONObject subjectObject = gradeObject.optJSONObject(subjects[j]);
							if (subjectObject != null) {
								EvaluationData evaluationData = new EvaluationData();
								evaluationData.mGrade = grades[i];
								evaluationData.mSubject = InfoItem.SUBJECTS_ID[j];
								evaluationData.mAccuracy = (float) subjectObject.optDouble("accuracy", 0);
								evaluationData.mAccuracyBeat = (float) subjectObject.optDouble("accuracy_beat", 0);
								evaluationData.mDuration = subjectObject.optInt("duration", 0);
								evaluationData.mDurationBeat = (float) subjectObject.optDouble("duration_beat", 0);
								evaluationData.mKeypointBeat = (float) subjectObject.optDouble("keypoint_beat", 0);
								evaluationData.mKeypointRatio = (float) subjectObject.optDouble("keypoint_ratio", 0);
								evaluationData.mKeypointRight = subjectObject.optInt("keypoint_right", 0);
								evaluationData.mKeypointTotal = subjectObject.optInt("keypoint_total", 0);
								evaluationData.mKeypointGrasp = subjectObject.optInt("keypoint_grasp", 0);
								evaluationData.mQuestionTotal = subjectObject.optInt("question_total", 0);
								evaluationData.mQuestionRight = subjectObject.optInt("question_right", 0);
								evaluationData.mLearnKeyPointTotal = subjectObject.optInt("learn_keypoint_total", 0); // 学过知识点数
								evaluationData.mLearnKeyPointTotalBeat = (float) subjectObject.optDouble("learn_keypoint_total_beat", 0);
								
								JSONObject diffObj = subjectObject.optJSONObject("difficulty");
								if (diffObj != null) {
									// Only the difficulty buckets "4", "6" and "8" are copied,
									// each kept as its raw JSONObject. The map is cleared first so
									// it holds just these, and non-object values are dropped.
									String[] keys = {"4", "6", "8"};
									evaluationData.mDiffAccMap.clear();
									for (int n = 0; n < keys.length; n++) {
										Object obj = diffObj.opt(keys[n]);
										if (obj != null && obj instanceof JSONObject) {
											JSONObject jsonObj = (JSONObject) obj;
											evaluationData.mDiffAccMap.put(keys[n], jsonObj);
										}
									}
								}
								// 能力
								evaluationData.mAbilitys = getAbilitys(subjectObject.optJSONObject("ability"), evaluationData.mSubject);
								
								user.addEvaluations(evaluationData);
							}
						}
					}
				}
			}
			
			JSONObject books = jsonObject.optJSONObject("books");
			if (books != null) {
				for (int i = 0; i < grades.length; i++) {
					JSONObject gradeObject = books.optJSONObject(String.valueOf(grades[i]));
					if (gradeObject != null) {
						for (int j = 0; j < subjects.length; j++) {
							JSONObject subjectObject = gradeObject.optJSONObject(subjects[j]);
							// The book parser returns null for a missing subject node, so only
							// subjects that are present add a book.
							BookInfo book = getBookInfoFromJsonObject(subjectObject);
							if (book != null) {
								user.addBook(book);
							}
						}
					}
				}
			}
			
			// avg
			JSONObject avg = jsonObject.optJSONObject("avg");
			if (avg != null) {
				// Each subject present under avg adds one AverageData.
				for (int i = 0; i < subjects.length; i++) {
					JSONObject subjectObject = avg.optJSONObject(subjects[i]);
					if (subjectObject != null) {
						user.addAverageData(analysisAverage(subjectObject));
					}
				}
			}
		}
		return user;
	}
	
	public static User getUserData(String jsonPath) {
		// Returns null only when errno is 7200. Otherwise it returns a User, which is empty when
		// the file or data is missing.
		JSONObject root = FileStream.getJsonDataFromKeyUtf8(jsonPath);
		User user = new User();
		if (root != null) {
			int errno = root.optInt("errno", 0);
			if (errno == 7200) {
				return null;
			}
			JSONObject data = root.optJSONObject("data");
			if (data != null) {
				// Accepts two layouts: user fields nested under data.user, or placed directly in
				// data.
				JSONObject userObject = data.optJSONObject("user");
				if (userObject == null) {
					user = getUser(data);
				} else {
					user = getUser(userObject);
				}
				
				// use_times is always read from data itself, even when the user object is nested,
				// and sets 0 when absent.
				user.setUserTimes(data.optInt("use_times"));
			}
		}
		return user;
	}
	
	private static AverageData analysisAverage(JSONObject jsonObject) {
		// Most numeric fields are read with optInt, which truncates fractional JSON numbers; for
		// example, an accuracy of 72.6 is stored as 72. keypoint_ratio uses optLong, with the same
		// truncation.
		AverageData avg = new AverageData();
		avg.mGrade = jsonObject.optInt("grade");
		avg.mSubject = jsonObject.optInt("subject");
		avg.mAccuracy = jsonObject.optInt("accuracy", 0);
		avg.mAccuracyBeat = jsonObject.optInt("accuracy_beat", 0);
		avg.mDuration = jsonObject.optInt("duration", 0);
		avg.mDurationBeat = jsonObject.optInt("duration_beat", 0);
		avg.mKeypointBeat = jsonObject.optInt("keypoint_beat", 0);
		avg.mKeypointRatio = jsonObject.optLong("keypoint_ratio", 0);
		avg.mLearnKeypointTotal = jsonObject.optInt("learn_keypoint_total", 0);
		// stat、abilitys
		avg.mStat = jsonObject.optString("stat");
		avg.mAbilitys = getAbilitys(jsonObject.optJSONObject("ability"), avg.mSubject);
		return avg;
	}
	
	/**
	 * Read data from Json file
	 */
	public static ArrayList<BookInfo> readBooksJson(String jsonPath) {
		// Strict reader: data, count and books are required, and the loop runs to count. A missing
		// field, or a count larger than the array, ends the parse with the books gathered so far.
		ArrayList<BookInfo> books = new ArrayList<BookInfo>();
		JSONObject root = FileStream.getJsonDataFromKeyUtf8(jsonPath);
		if (root == null) {
			return books;
		}
		try {
			JSONObject data = root.getJSONObject("data");
			int count = data.getInt("count");
			JSONArray jsonArray = data.getJSONArray("books");
			for (int i = 0; i < count; i++) {
				BookInfo bookInfo = getBookInfoFromJsonObject(jsonArray.getJSONObject(i));
				if (bookInfo != null) {
					books.add(bookInfo);
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return books;
	}
	
	/**
	 * 获取推荐教材
	 */
	public static ArrayList<BookInfo> readRecommBookJson(String jsonPath, int grade) {
		// Prefers the user's books for the given grade, found under data.user.books keyed by the
		// grade's text. It falls back to data itself when that node is absent.
		JSONObject root = FileStream.getJsonDataFromKeyUtf8(jsonPath);
		ArrayList<BookInfo> books = new ArrayList<BookInfo>();
		
		if (root != null) {
			JSONObject data = root.optJSONObject("data");
			if (data != null) {
				JSONObject user = data.optJSONObject("user");
				JSONObject srcData = null;
				if (user != null) {
					JSONObject ubook = user.optJSONObject("books");
					if (ubook != null) {
						srcData = ubook.optJSONObject(String.valueOf(grade));
					}
				}
				if (srcData == null) {
					srcData = data;
				}
				
				// 学科数
				boolean xiaoxue = grade <= 6;
				// Grades up to 6 read the first 3 subject keys and higher grades the first 9:
				// grade 5 gives 1*3 = 3, grade 8 gives 3*3 = 9. When data exists, the result has
				// exactly that many entries, in subject-key order.
				int length = (xiaoxue ? 1 : 3) * 3;
				for (int i = 0; i < length; i++) {
					JSONObject book = srcData.optJSONObject(InfoItem.SUBJECTS_KEY[i]);
					BookInfo bookinfo = getBookInfoFromJsonObject(book);
					if (bookinfo != null) {
						// The grade comes from data.grade when present, otherwise from the
						// argument, and it replaces the grade parsed from the book node.
						bookinfo.setGrade(data.optInt("grade", grade));
						bookinfo.setSubject(InfoItem.SUBJECTS_ID[i]);
						books.add(bookinfo);
					} else {
						// A subject with no book still gets a BookInfo(0) carrying only its
						// subject id. This keeps each list position matched to the subject arrays.
						BookInfo bi = new BookInfo(0);
						bi.setSubject(InfoItem.SUBJECTS_ID[i]);
						books.add(bi);
					}
				}
			}
		}
		return books;
	}
	
	/**
	 * Read data from Json file
	 */
	public static ArrayList<Reply> readReplyJson(String jsonPath) {
		// Reads the top-level reply array. A missing file or key yields an empty list.
		JSONObject root = FileStream.getJsonDataFromKeyUtf8(jsonPath);
		JSONArray replyJsonArray = root != null ? root.optJSONArray("reply") : null;
		return getReplyFromJsonObject(replyJsonArray);
	}
	
	public static ArrayList<Reply> getReplyFromJsonObject(JSONArray replyJsonArray) {
		// Array overload: each element goes through the private object overload below, and
		// non-object entries are dropped.
		ArrayList<Reply> replys = new ArrayList<Reply>();
		if (replyJsonArray != null && replyJsonArray.length() > 0) {
			for (int i = 0; i < replyJsonArray.length(); i++) {
				// 每个replyJsonObject，代表一个题
				JSONObject replyJsonObject = replyJsonArray.optJSONObject(i);
				final Reply reply = getReplyFromJsonObject(replyJsonObject);
				if (reply != null) {
					replys.add(reply);
				}
			}
		}
		return replys;
	}
	
	public static ArrayList<EvaluationHistory> getHistorysFromJsonObject(JSONArray historysJsonArray) {
		// Converts each history object in order and drops non-object entries. A null or empty
		// array gives an empty list.
		ArrayList<EvaluationHistory> historys = new ArrayList<EvaluationHistory>();
		if (historysJsonArray != null && historysJsonArray.length() > 0) {
			for (int i = 0; i < historysJsonArray.length(); i++) {
				JSONObject historyJsonObject = historysJsonArray.optJSONObject(i);
				final EvaluationHistory histroy = getHistoryFromJsonObject(historyJsonObject);
				if (histroy != null) {
					historys.add(histroy);
				}
			}
		}
		return historys;
	}
	
	private static EvaluationHistory getHistoryFromJsonObject(JSONObject jsonObject) {
		if (jsonObject != null) {
			// Flat fields default to 0 when missing. score_beat is kept as a float and update_time
			// as a long.
			EvaluationHistory history = new EvaluationHistory();
			history.mId = jsonObject.optInt("uid", 0);
			history.mGrade = jsonObject.optInt("grade", 0);
			history.mBookId = jsonObject.optInt("book_id", 0);
			history.mSubject = jsonObject.optInt("subject", 0);
			history.mSectionId = jsonObject.optInt("section_id", 0);
			history.mDuration = jsonObject.optInt("duration", 0);
			history.mScore = jsonObject.optInt("score", 0);
			history.mKeypointGrasp = jsonObject.optInt("keypoint_grasp", 0);
			history.mKeypointTotal = jsonObject.optInt("keypoint_total", 0);
			history.mQuestionTotal = jsonObject.optInt("question_total", 0);
			history.mQuestionRight = jsonObject.optInt("question_right", 0);
			history.mScoreBeat = (float) jsonObject.optDouble("score_beat", 0);
			history.mUpdateTime = jsonObject.optLong("update_time", 0);
			
			// Copies the difficulty buckets the same way getUser does for evaluation data.
			JSONObject diffObj = jsonObject.optJSONObject("difficulty");
			if (diffObj != null) {
				String[] keys = {"4", "6", "8"};
				history.mDiffAccMap.clear();
				for (int n = 0; n < keys.length; n++) {
					Object obj = diffObj.opt(keys[n]);
					if (obj != null && obj instanceof JSONObject) {
						JSONObject jsonObj = (JSONObject) obj;
						history.mDiffAccMap.put(keys[n], jsonObj);
					}
				}
			}
			// 能力
			history.mAbilitys = getAbilitys(jsonObject.optJSONObject("ability"), history.mSubject);
			// Nested replies and key-point stats use the same helpers as the standalone readers,
			// so each history carries its own reply and key-point records.
			history.mReplys = getReplyFromJsonObject(jsonObject.optJSONArray("reply"));
			
			JSONArray keyPointsJsonArray = jsonObject.optJSONArray("keypoint_stat");
			if (keyPointsJsonArray != null) {
				for (int i = 0; i < keyPointsJsonArray.length(); i++) {
					KeyPoint keyPoint = getKeyPointFromJsonObject(keyPointsJsonArray.optJSONObject(i));
					if (keyPoint != null) {
						history.mKeypointsStat.add(keyPoint);
					}
				}
			}
			return history;
		}
		return null;
	}
	
	private static ArrayList<Ability> getAbilitys(JSONObject abilityJsonObject, int subject) {
		// Only subjects 1 to 3 are handled; any other subject, or a null object, gives an empty
		// list. Ability keys and names come from config.json through Ability. Results follow the
		// key order and skip keys that are absent from the JSON.
		ArrayList<Ability> abilitys = new ArrayList<Ability>();
		if (abilityJsonObject != null && subject > 0 && subject < 4) {
			// The config path is rebuilt on every call, which also recreates the cache directory
			// if it is missing.
			String path = getConfigPath("config.json");
			String[] keys = Ability.getAbilityKeys(path, subject);
			for (int j = 0; j < keys.length; j++) {
				JSONObject abilityO = abilityJsonObject.optJSONObject(keys[j]);
				if (abilityO != null) {
					final Ability ability = getAbilityFromJsonObject(abilityO,
							Ability.getId(keys[j]),
							Ability.getAbilityValue(path, keys[j]));
					if (ability != null) {
						abilitys.add(ability);
					}
				}
			}
		}
		
		return abilitys;
	}
	
	private static KeyPoint getKeyPointFromJsonObject(JSONObject jsonObject) {
		if (jsonObject != null) {
			// Key-point fields use the k_ prefix. k_right defaults to 0 and k_total to 1 when
			// missing.
			KeyPoint keyPoint = new KeyPoint(jsonObject.optInt("k_id"),  jsonObject.optString("k_name", null));
			keyPoint.setRight((float) jsonObject.optDouble("k_right", 0));
			keyPoint.setTotal((float) jsonObject.optDouble("k_total", 1));
			return keyPoint;
		}
		return null;
	}
	
	private static Ability getAbilityFromJsonObject(JSONObject jsonObject, int id, String name) {
		if (jsonObject != null) {
			// The id and name come from the caller, not from the JSON. a_right defaults to 0 and
			// a_total to 1.
			Ability ability = new Ability(id, name);
			ability.setRight((float) jsonObject.optDouble("a_right", 0));
			ability.setTotal((float) jsonObject.optDouble("a_total", 1));
			return ability;
		}
		return null;
	}
	
	private static BookInfo getBookInfoFromJsonObject(JSONObject bookjsonObj) {
		// A missing edition is replaced by an empty object, so the edition id and name fall back
		// to 0 and "" instead of throwing. Returns null only for a null argument.
		if (bookjsonObj != null) {
			JSONObject editionObj = bookjsonObj.optJSONObject("edition");
			if (editionObj == null) {
				editionObj = new JSONObject();
			}
			BookInfo bookinfo = new BookInfo(bookjsonObj.optInt("id"),
					bookjsonObj.optString("cover"), bookjsonObj.optString("name"),
					editionObj.optInt("id"), editionObj.optString("name"));
			bookinfo.setPressName(bookjsonObj.optString("pressName"));
			bookinfo.setGrade(bookjsonObj.optInt("grade"));
			bookinfo.setSubject(bookjsonObj.optInt("subject"));
			return bookinfo;
		}
		return null;
	}
	
	private static Reply getReplyFromJsonObject(JSONObject replyJsonObject) {
		if (replyJsonObject != null) {
			// Maps number, duration, qid and right with 0 as the default. user_answer stays null
			// when missing.
			Reply reply = new Reply();
			reply.mSerialNumber = replyJsonObject.optInt("number", 0);
			reply.mDuration = replyJsonObject.optInt("duration", 0);
			reply.mQstId = replyJsonObject.optInt("qid", 0);
			reply.mRight = replyJsonObject.optInt("right", 0);
			final String user_answer = replyJsonObject.optString("user_answer", null);
			reply.mUserAnswer = user_answer;
			return reply;
		}
		return null;
	}
	
	public static String getUserInfoPath(int id) {
		// For example, id 42 gives user_42.json in the cache directory.
		String fileName = "user_" + id + ".json";
		return getFullPath(fileName);
	}
	
	public static String getBookJsonPath(int grade, int subject, int bookid, int editionid) {
		// For example, grade 7, subject 2, book 15 and edition 3 give book_7_2_15_3.json.
		String fileName = "book_" + grade + "_" + subject + "_" + bookid + "_" + editionid + ".json";
		return getFullPath(fileName);
	}
	
	public static String getRecommBookJsonDefaultPath(int grade) {
		String fileName = "default_recommbook_" + grade + ".json";
		return getFullPath(fileName);
	}
	
	public static String getRecommBookJsonPath(int grade, int subject, ArrayList<Integer> bookids) {
		// Book ids are appended in list order: grade 7, subject 2 and ids [10, 11] give
		// recommbook_7_2_10_11.json. A null or empty list gives recommbook_7_2.json, and the same
		// ids in another order map to a different file.
		String fileName = "recommbook_" + grade + "_" + subject;
		if (bookids != null && bookids.size() > 0) {
			for (int i = 0; i < bookids.size(); i++) {
				fileName += ("_" + bookids.get(i));
			}
		}
		fileName += ".json";
		return getFullPath(fileName);
	}
	
	public static String getSectionJsonPath(int editionId) {
		// Edition-only variant; for example, edition 5 gives section_5.json.
		String fileName = "section_" + editionId + ".json";
		return getFullPath(fileName);
	}
	
	public static String getSectionJsonPath(int grade, int subject, int bookid) {
		// The book id comes first in this name: book 15, grade 7 and subject 2 give
		// section_15_7_2.json.
		String fileName = "section_" + bookid + "_" + grade + "_" + subject + ".json";
		return getFullPath(fileName);
	}
	
	public static String getConfigPath(String fileName) {
		// Config files sit in the same cache directory as the data files.
		return getFullPath(fileName);
	}
	
	private static String getFullPath(String fileName) {
		// Every path helper goes through here, so all files share one fixed directory under
		// external storage, which is created on demand at each call.
		String dirpath = Environment.getExternalStorageDirectory().getPath()
				+ File.separator + "Android/data/com.dralatro.intelligencetesting/cache";
		File file = new File(dirpath);
		if (!file.exists()) {
			file.mkdirs();
		}
		return dirpath + File.separator + fileName;
	}
	
	private static String readString(InputStream in) {
		// Copies the stream into memory in 8 KB chunks and decodes it once at the end with the
		// platform default charset. Decoding once means multi-byte characters are not split at
		// chunk boundaries.
		StringBuffer sb = new StringBuffer();
		byte[] b = new byte[8192];
		try {
			ByteArrayOutputStream bos = new ByteArrayOutputStream();
			int len;
			while ((len = in.read(b)) != -1) {
				bos.write(b, 0, len);
			}
			sb.append(bos.toString());
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			// The stream is closed here whether or not reading succeeded. If a read fails, nothing
			// is appended and the result is an empty string.
			try {
				if (in != null) {
					in.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}

		return sb.toString();
	}

	public static boolean isIgnoreQues(QuestionInfo questionInfo) {
		// Returns false, meaning the question is kept, only when role is 0 or 2 and type is 101,
		// 102, 103, 201, 301 or 302. A null question, role 1 or 3, any other role, or any other
		// type returns true. For example, role 2 with type 201 is kept, and role 0 with type 104
		// is ignored.
		if (questionInfo == null) {
			return true;
		}
		final int type = questionInfo.getType();
		final int role = questionInfo.getRole();
		if (role == 1 || role == 3) {
			return true;
		}
		if (role == 0 || role == 2) {
			switch (type) {
			case 101:
			case 102:
			case 103:
			case 201:
			case 301:
			case 302:
				return false;

			default:
				
				break;
			}
		}
		return true;
	}
}
