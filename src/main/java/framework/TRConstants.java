package framework;

/**
 * Constants value definitions.
 * 
 */
public class TRConstants {
	
	/**
	 * 초기값. 별도의 트랜지션 효과 없음.
	 */
	public static final int ACTIVITY_TRANSITION_DEFAULT = 0;
	/**
	 * These values are stored in the intent extra and compared in TRActivityTransitionHelper, so
	 * they must stay distinct from DEFAULT (0) and NONE.
	 */
	public static final int ACTIVITY_TRANSITION_PUSH = 1;
	public static final int ACTIVITY_TRANSITION_MODAL = 2;
	
	/**
	 * 트랜지션 효과 없이 Activity를 교환한다.
	 */
	public static final int ACTIVITY_TRANSITION_NONE = 4;
	
	/**
	 * Activity 파라미터 KEY String -List
	 */
	public static interface Intent {
		/**
		 * Activity Transition을 transfer하기 위한 키값.
		 * @see TRConstants.ACTIVITY_TRANSITION_PUSH
		 */
		public static final String PARAM_ACTIVITY_TRANSITION = "kr.okda.tr20.intent.param.ACTIVITY_TRANSITION";
		
		/**
		 * 일반 어플리케이션 특정 Object를 Registry하기 위한 키값.
		 */
		public static final String PARAM_OBJECT_REGISTRY_KEY = "kr.okda.tr20.intent.param.OBJECT_REGISTRY_KEY";
		/**
		 * Intent extra keys. They must be identical on the sending and receiving sides.
		 */
		public final static String PARAM_CONTACT_EMAIL = "kr.okda.tr20.intent.param.CONTACT_EMAIL";
		public final static String PARAM_CONTACT_USER_NAME = "kr.okda.tr20.intent.param.CONTACT_USER_NAME";
		public final static String PARAM_CONTACT_PHONE_NUMBER = "kr.okda.tr20.intent.param.CONTACT_PHONE_NUMBER";
		public final static String PARAM_NOTIFICATION_ID = "kr.okda.tr20.intent.param.NOTIFICATION_ID";
		public final static String PARAM_NOTIFICATION_TYPE = "kr.okda.tr20.intent.param.NOTIFICATION_TYPE";
		public final static String PARAM_MENU_ID = "kr.okda.tr20.intent.param.MENU_ID";
	}
	
	/**
	 * 개별 리퀘스트 코드.
	 */
	public static interface ActivityRequest {
		/**
		 * Request codes must stay unique among results handled by the same screen. They must also
		 * fit in 16 bits when started from a fragment.
		 */
		public static final int REQ_GALLERY_IMAGE = 10001;
		public static final int REQ_CAPTURE_IMAGE = 10002;

		
		public static final int REQ_GALLERY_MOVIE = 10003;
		public static final int REQ_CROP_IMAGE = 10004;
		public static final int REQ_CAPTURE_MOVIE = 10005;

		// 연락처 선택
		public static final int REQ_CONTACT_PHONE = 10006;
		public static final int REQ_CONTACT_EMAIL = 10007;
	}
	
	/**
	 * 어플리케이션 플로우시에 불려지는 이벤트 메시지.
	 */
	public static interface Event {

		/**
		 * 어플리케이션 Activity의 종료 메시지
		 */
		public final static String KILL_APPLICATION = "kr.okda.tr20.event.KILL_APPLICATION";
		
		/**
		 * 비 로그인 상태 메시지
		 */
		public final static String LOGIN_REQUIRED = "kr.okda.tr20.event.LOGIN_REQUIRED";
		
		/**
		 * 로그인 실패 메시지
		 */
		public final static String LOGIN_FAILED = "kr.okda.tr20.event.LOGIN_FAILED";
		
		/**
		 * 로그인 성공 메시지
		 */
		public final static String LOGIN_SUCCEED = "kr.okda.tr20.event.LOGIN_SUCCEED";
		
		/**
		 * 외부 저장장치 상태 변경 메시지
		 */
		public final static String EXTERNAL_STORAGE_STATE_CHANGED = "kr.okda.tr20.event.EXTERNAL_STORAGE_STATE_CHANGED";
		
		/**
		 * 저 메모리 시그널
		 */
		public final static String LOW_MEMORY = "kr.okda.tr20.event.LOW_MEMORY";
		
		/**
		 * Top Activity가 달라졌을 때.
		 */
		public final static String TOP_ACTIVITY_LAUNCHED = "kr.okda.tr20.event.TOP_ACTIVITY_LAUNCHED";

	}

}
