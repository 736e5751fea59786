/*
 * Flattens a finished test paper into a list of per-question results, with upload time, time spent
 * and total score, and turns that list into either the server answer detail or an
 * unfinished-progress record. The constructor walks every top-level question, its sections and its
 * sub-questions, adding one entry per question and then a summary entry for the top-level question
 * after its children. Spoken-evaluation questions are handled apart: in exam mode their score is
 * zeroed and a scoring-engine start JSON is stored so they can be evaluated again; otherwise the
 * recorded result is kept.
 */
package com.dralatro.general.bean.homework;

import android.text.TextUtils;

import com.dralatro.general.DataCell.TestPaperDetail;
import com.dralatro.general.DataCell.TestPaperNetAnswerDetail;
import com.dralatro.general.DataHelper.Constant;
import com.dralatro.general.DataPaperCell.AnsResultDetailData;
import com.dralatro.general.DataPaperCell.AnsResultScoreData;
import com.dralatro.general.DataPaperCell.QstDetailLevel1;
import com.dralatro.general.DataPaperCell.QstDetailLevel2;
import com.dralatro.general.DataPaperCell.SecDetail;
import com.dralatro.general.GlobalSettings;
import com.dralatro.general.utils.MyUtils;
import com.dralatro.general.utils.SingEngineUtils;
import com.dralatro.homework.HomeWorkHelper;
import com.dralatro.rbvoicereview.constraint.RBReviewType;
import com.dralatro.user.UserInfoHelper;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class HomeWorkAnswer {
	
	/**
	 * Seconds since the epoch, set by the constructor; toProgress instead stamps updateTime in
	 * milliseconds.
	 */
	long uploadTime;
	long timeConsumingTotal;
	float totalScore;
	/**
	 * As built by the constructor, a flat list in which every child entry comes before the summary
	 * entry of its top-level question.
	 */
	ArrayList<HomeWorkResult> result;
	
	public HomeWorkAnswer () {
		
	}
	
	public HomeWorkAnswer (TestPaperDetail testPaperDetail) {
		setUploadTime(System.currentTimeMillis()/1000);
		setTimeConsumingTotal(testPaperDetail.getExamDuration());
		ArrayList<HomeWorkResult> result = new ArrayList<HomeWorkResult>();
		// Summed as a float but stored truncated: top-level user scores of 12.5 and 3.7 give 16.2,
		// which is saved as 16.
		float totalScore = 0;
		for (QstDetailLevel1 qstDetailLevel1 : testPaperDetail.getChildren()) {
			totalScore += qstDetailLevel1.getUserScore();
			// Reassigned for every sub-question, so the flag passed to setCorrect below is the one
			// returned for the last question visited under this top-level question.
			boolean isGeneralQuestion = false;
			// Node subjects nest their questions one level deeper, inside child sections; other
			// top-level questions hold them directly in their section.
			if (MyUtils.isNodeSubject(qstDetailLevel1)) {
				List<SecDetail> sonSecDetails = qstDetailLevel1.getSec_detail().getChildren();
				for (SecDetail sonSecDetail : sonSecDetails) {
					for (QstDetailLevel2 qstDetailLevel2 : sonSecDetail.getQst()) {
						isGeneralQuestion = addQstDetailLevel2Answer (qstDetailLevel1.getId(), qstDetailLevel2, result);
					}
					
				}
			} else {
				for (QstDetailLevel2 qstDetailLevel2 : qstDetailLevel1.getSec_detail().getQst()) {
					isGeneralQuestion = addQstDetailLevel2Answer (qstDetailLevel1.getId(), qstDetailLevel2, result);
				}
			}
			
			// Summary entry for the top-level question: no answer, parent id 0, and the float user
			// score cast down to int.
			HomeWorkResult homeWorkResult = new HomeWorkResult();
			homeWorkResult.setId(qstDetailLevel1.getId());
			homeWorkResult.setResult(null);
			homeWorkResult.setScore((int)qstDetailLevel1.getUserScore());
			homeWorkResult.setQuestionScores(qstDetailLevel1.getScore());
			homeWorkResult.setParentId(0);
			setCorrect(homeWorkResult, isGeneralQuestion, false);
			result.add(homeWorkResult);
		}
		setResult(result);
		setTotalScore((int)totalScore);
	}
	
	/**
	 * For a question MyUtils treats as general, adds one entry and returns its spoken flag;
	 * otherwise adds the question itself and then each of its role-1 sub-questions, whose parent
	 * id is the question's qid, and returns true if any of those is spoken-evaluated.
	 */
	private boolean addQstDetailLevel2Answer (long parentId, QstDetailLevel2 qstDetailLevel2, ArrayList<HomeWorkResult> result) {
		boolean isGeneralQuestion = false;
		if (MyUtils.isGeneral(qstDetailLevel2)) {
			isGeneralQuestion = addAnswer(parentId, qstDetailLevel2, result, false);
		} else {
			addAnswer(parentId, qstDetailLevel2, result, true);
			isGeneralQuestion = addRole1QstAnswer(qstDetailLevel2, result);
		}
		return isGeneralQuestion;
	}
	
	private boolean addRole1QstAnswer (QstDetailLevel2 qstDetailLevel2, ArrayList<HomeWorkResult> result) {
		boolean isGeneralQuestion = false;
		for (QstDetailLevel2 qstDetailLevel2_2 : qstDetailLevel2.getQst_detail().getRole1Qst()) {
			if (addAnswer(qstDetailLevel2.getQid(), qstDetailLevel2_2, result, false)) {
				isGeneralQuestion = true;
			}
		}
		return isGeneralQuestion;
	}
	
	private boolean addAnswer (long parentId, QstDetailLevel2 qstDetailLevel2, ArrayList<HomeWorkResult> result, boolean isBigQuestion) {
		// Any non-zero evaluation type marks a spoken-evaluation question; this flag is also the
		// return value.
		boolean isGeneralQuestion = qstDetailLevel2.getQst_detail().getEvaluationType() != 0;
		HomeWorkResult homeWorkResult = new HomeWorkResult();
		homeWorkResult.setId(qstDetailLevel2.getQid());
		homeWorkResult.setResult(qstDetailLevel2.getQst_detail().getUserAnswer());
		homeWorkResult.setScore((int)qstDetailLevel2.getUserScore());
		homeWorkResult.setQuestionScores(qstDetailLevel2.getScore());
		homeWorkResult.setParentId(parentId);
		if (isGeneralQuestion) {// 口语评测题
			// Spoken questions do not keep the raw answer list; its first item, when present,
			// becomes the audio path instead.
			homeWorkResult.setResult(null);
			if (qstDetailLevel2.getQst_detail().getUserAnswer() != null && qstDetailLevel2.getQst_detail().getUserAnswer().size() > 0) {
				homeWorkResult.setPath(qstDetailLevel2.getQst_detail().getUserAnswer().get(0));
			}
			if (GlobalSettings.isExam) {// 考试的口语评测题，需要重新评测
				JSONObject scoreObj;
				// In exam mode the score is reset to 0 until the recording is evaluated again from
				// the JSON built below.
				homeWorkResult.setScore(0); 
				if (qstDetailLevel2.getQst_detail().getEvaluationType() == RBReviewType.SingleChoiceQuestion.getType()) { // 口语评测单选题
					List<String> mAnswerOptions;
					// Plain answer options are used when non-null, composite options otherwise,
					// and the first correct answer is the target.
					if (qstDetailLevel2.getQst_detail().getPlainAnswerOptions() != null) {
						mAnswerOptions = qstDetailLevel2.getQst_detail().getPlainAnswerOptions();
					} else {
						mAnswerOptions = qstDetailLevel2.getQst_detail().getCompositeAnswerOptions();
					}
					scoreObj = SingEngineUtils.getInstance().getSSSingleChoiceStartJson(qstDetailLevel2.getQst_detail().getCorrectAnswer().get(0), mAnswerOptions, qstDetailLevel2.getScore());
				} else {
					// Grade 6 maps to "6" only for a primary-6 course and to "6m" otherwise; any
					// other positive grade is its number as text. A grade of 0 or below skips
					// setGrade entirely.
					int grade = qstDetailLevel2.getQst_detail().getGrade();
					if (grade > 0)  {
						String gradeStr = null;
						if (grade == 6) {
							if (Constant.isPrimary6(qstDetailLevel2.getQst_detail().getCourseId())) {// 小学6年级
								gradeStr = String.valueOf(grade);
							} else {
								gradeStr = "6m";
							}
						} else {
							gradeStr = String.valueOf(grade);
						}
						SingEngineUtils.getInstance().setGrade(String.valueOf(gradeStr));
					}
					scoreObj = SingEngineUtils.getInstance().getSSStartJson(qstDetailLevel2.getQst_detail().getEvaluationType(), qstDetailLevel2.getQst_detail().getCorrectAnswer(), qstDetailLevel2.getQst_detail().getCorrectAnswerExtra(), qstDetailLevel2.getScore(), qstDetailLevel2.getQst_detail().getUnkey());
				}
				// The start JSON is stored as text in blanks; a null result leaves blanks unset.
				if (scoreObj != null) {
					homeWorkResult.setBlanks(scoreObj.toString());
				}
			} else {
				// Outside exams the recorded result becomes a one-element answer list.
				ArrayList<String> result2 = new ArrayList<String>();
				result2.add(qstDetailLevel2.getQst_detail().getRecordResult());
				homeWorkResult.setResult(result2);
			}
		}
		setCorrect(homeWorkResult, isGeneralQuestion, MyUtils.isEssay(qstDetailLevel2));
		result.add(homeWorkResult);
		return isGeneralQuestion;
	}
	
	/**
	 * Codes follow HomeWorkResult: 1 right, 0 unanswered, 2 wrong. Exam spoken questions and
	 * essays get 0; a score equal to the full mark gives 1, a zero score gives 2. A partial score
	 * counts as 1 for spoken questions and 2 otherwise, so 3 of 5 is right when spoken and wrong
	 * when not. Because the int score is compared with a float full mark, a truncated 4 against
	 * 4.5 counts as partial.
	 */
	private void setCorrect (HomeWorkResult homeWorkResult, boolean isGeneralQuestion, boolean isEssay) {
		if (GlobalSettings.isExam && isGeneralQuestion) {// 考试的口语评测题，因为还没有评测完，所以暂定不做这一项设置
			homeWorkResult.setCorrect(0);
		} else if (isEssay) {
			homeWorkResult.setCorrect(0);
		} else if (homeWorkResult.getScore() == homeWorkResult.getQuestionScores()) {
			homeWorkResult.setCorrect(1);
		} else if (homeWorkResult.getScore() == 0) {
			homeWorkResult.setCorrect(2);
		} else {
			if (isGeneralQuestion) {
				homeWorkResult.setCorrect(1);
			} else {
				homeWorkResult.setCorrect(2);
			}
		}
	}
	
	/**
	 * Also writes this object's duration and upload time into the given paper, changing the
	 * caller's object, then builds one detail row per entry of the result list, which must be
	 * non-null.
	 */
	public TestPaperNetAnswerDetail homeworkAnswer2TestPaperNetAnswerDetail (TestPaperDetail testPaperDetail) {
		testPaperDetail.setExamDuration(getTimeConsumingTotal());
		testPaperDetail.setExamTime(getUploadTime());
		TestPaperNetAnswerDetail netAnswerDetail = new TestPaperNetAnswerDetail();
		netAnswerDetail.setExam_duration(getTimeConsumingTotal());
		netAnswerDetail.setExam_no("12345678");
		netAnswerDetail.setExam_time(getUploadTime());
		AnsResultScoreData ansResultScoreData = new AnsResultScoreData();
		ansResultScoreData.setTotalScore(this.totalScore);
		ansResultScoreData.setExamTotalScore(testPaperDetail.getScore());
		netAnswerDetail.setScore_data(ansResultScoreData);
		List<AnsResultDetailData> ansResultDetailDatas = new ArrayList<AnsResultDetailData>();
		for (HomeWorkResult homeWorkResult : this.result) {
			AnsResultDetailData ansResultDetailData = new AnsResultDetailData();
			ansResultDetailData.setQid(homeWorkResult.id);// 问题Id
			ansResultDetailData.setScore(homeWorkResult.score); // 得分
			ansResultDetailData.setExam_score(homeWorkResult.questionScores);
			// An entry with an audio path sends that path as its only answer and the first result
			// item as the record result; in exam mode the result is null, so no record result is
			// set.
			if (!TextUtils.isEmpty(homeWorkResult.path)) {// 口语录音
				ArrayList<String> answerArrs = new ArrayList<String>();
				answerArrs.add(homeWorkResult.path);
				ansResultDetailData.setAnswerList(answerArrs);
				if (homeWorkResult.result != null) {
					ansResultDetailData.setRecordResult(homeWorkResult.result.get(0));
				}
			} else {// 其它答案
				ansResultDetailData.setAnswerList(homeWorkResult.result);
			}
			
			// Rows whose id equals a top-level question id are the summary rows and are marked
			// with 8; other rows are left as built.
			for (QstDetailLevel1 qstDetailLevel1 : testPaperDetail.getChildren()) {
				if (qstDetailLevel1.getId() == ansResultDetailData.getQid()) {
					ansResultDetailData.setRight(8);// 大题
				}
			}
			ansResultDetailDatas.add(ansResultDetailData);
		}
		netAnswerDetail.setDetail_data(ansResultDetailDatas);
		return netAnswerDetail;
	}
	
	public ArrayList<HomeWorkResult> getResult() {
		return result;
	}

	public void setResult(ArrayList<HomeWorkResult> result) {
		this.result = result;
	}

	public long getTimeConsumingTotal() {
		return timeConsumingTotal;
	}

	public void setTimeConsumingTotal(long timeConsumingTotal) {
		this.timeConsumingTotal = timeConsumingTotal;
	}
	
	public float getTotalScore() {
		return totalScore;
	}

	public void setTotalScore(float totalScore) {
		this.totalScore = totalScore;
	}
	
	public long getUploadTime() {
		return uploadTime;
	}
	
	public void setUploadTime(long uploadTime) {
		this.uploadTime = uploadTime;
	}

	/**
	 * Builds a snapshot for the progress store: record id 0, progress 0, last question -1, user
	 * and homework ids taken from the shared helpers, and updateTime in milliseconds.
	 */
	public ProgressList.Progress toProgress() {
		ProgressList.Progress progress = new ProgressList.Progress();
		progress.id = 0L;
		progress.uid = UserInfoHelper.getInstance().getUserId();
		progress.homework_id = HomeWorkHelper.ebag_homeworkId;
		progress.resource_id = HomeWorkHelper.ebag_resId;
		progress.progress = 0.0F;
		HomeWorkUnFinishAnswer homeWorkUnFinishAnswer = new HomeWorkUnFinishAnswer();
		homeWorkUnFinishAnswer.setTimeConsumingTotal(timeConsumingTotal);
		homeWorkUnFinishAnswer.setProgress(0.0F);
		homeWorkUnFinishAnswer.totalScore = totalScore;
		homeWorkUnFinishAnswer.lastQid = -1L;
		homeWorkUnFinishAnswer.updateTime = System.currentTimeMillis();
		ArrayList<HomeWorkUnFinishAnswer.HomeWorkResult> result = new ArrayList<HomeWorkUnFinishAnswer.HomeWorkResult>();
		// Entries are copied field by field, but the answer list itself is shared by reference;
		// parent id and blanks are not carried over, and every entry is marked as not a big
		// question.
		for (HomeWorkResult homeWorkResult : this.result) {
			HomeWorkUnFinishAnswer.HomeWorkResult homeWorkResult2 = new HomeWorkUnFinishAnswer.HomeWorkResult();
			homeWorkResult2.id = homeWorkResult.id;
			homeWorkResult2.result = homeWorkResult.result;
			homeWorkResult2.correct = homeWorkResult.correct;
			homeWorkResult2.timeConsuming = homeWorkResult.timeConsuming;
			homeWorkResult2.score = homeWorkResult.score;
			homeWorkResult2.study = homeWorkResult.study;
			homeWorkResult2.path = homeWorkResult.path;
			homeWorkResult2.questionScores = homeWorkResult.questionScores;
			homeWorkResult2.isBigQuestion = false;
			result.add(homeWorkResult2);
		}
		homeWorkUnFinishAnswer.result = result;
		progress.detail_data = homeWorkUnFinishAnswer;
		return progress;
	}

	public static class HomeWorkResult {
		long id; // 每道题的id
		List<String> result; // 用户所作答案
		int correct = 1;  // 1 -- 正确 0 -- 未作答 2 -- 错误
		long timeConsuming;    // 每道题耗时
		int score;    // 每次测试获得的分数
		int study;    // 学习后提升的分数
		String path;	// 音频路径或文件名
		float questionScores; // 满分分数
		/**
		 * Id of the enclosing question; 0 for top-level summary entries.
		 */
		long parentId;
		/**
		 * Scoring-engine start JSON as text, set only for spoken questions in exam mode.
		 */
		String blanks;
		
		public long getId() {
			return id;
		}
		public void setId(long id) {
			this.id = id;
		}
		public List<String> getResult() {
			return result;
		}
		public void setResult(List<String> result) {
			this.result = result;
		}
		public int getCorrect() {
			return correct;
		}
		public void setCorrect(int correct) {
			this.correct = correct;
		}
		public long getTimeConsuming() {
			return timeConsuming;
		}
		public void setTimeConsuming(long timeConsuming) {
			this.timeConsuming = timeConsuming;
		}
		public int getScore() {
			return score;
		}
		public void setScore(int score) {
			this.score = score;
		}
		public int getStudy() {
			return study;
		}
		public void setStudy(int study) {
			this.study = study;
		}
		public String getPath() {
			return path;
		}
		public void setPath(String path) {
			this.path = path;
		}
		
		public float getQuestionScores() {
			return questionScores;
		}

		public void setQuestionScores(float questionScores) {
			this.questionScores = questionScores;
		}

		public long getParentId() {
			return parentId;
		}

		public void setParentId(long parentId) {
			this.parentId = parentId;
		}
		
		public String getBlanks() {
			return blanks;
		}

		public void setBlanks(String blanks) {
			this.blanks = blanks;
		}
	}
}
