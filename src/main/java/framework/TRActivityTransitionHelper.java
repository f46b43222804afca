/*
 * Starts activities from an Activity, FragmentActivity or Fragment and plays the open or close
 * animation that matches a transition type. Each push, modal and none method stores its type in
 * the Intent under TRConstants.Intent.PARAM_ACTIVITY_TRANSITION, starts the activity, then calls
 * overridePendingTransition, which Android applies to the transition just requested. TRActivity
 * reads that extra in onCreate and passes it to overideFinishTransition from finish, so a screen
 * opened with PUSH or MODAL closes with the matching reverse animation. The start and
 * startForResult methods pick one of these by the transition value.
 */
package framework;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

import com.syrinor.blacksys.R;

/**
 * Activity 화면을 생성하기 위핸 intent Call을 구현한 클래스.
 */
public class TRActivityTransitionHelper {
	private static final String LOG_TAG = TRActivityTransitionHelper.class.getSimpleName();
	
	
	public static void start(final Activity activity,
			final Intent intent, final int transition) {
		
		/// 트랜지션 타입에 따라서 다음 액티비티 시작
		switch (transition) {
		// Case order does not matter in a Java switch, so default catches only values other than
		// PUSH (1), MODAL (2) and NONE (4), such as ACTIVITY_TRANSITION_DEFAULT (0) or 3. This
		// path adds no extra, so a TRActivity started here reads DEFAULT unless the caller already
		// put one, and its finish then sets no custom animation.
		default:
			activity.startActivity(intent);
			break;
		case TRConstants.ACTIVITY_TRANSITION_PUSH:
			// The parameter's static type is Activity, so this binds to push(Activity, Intent)
			// even when a FragmentActivity is passed in; the FragmentActivity overloads are chosen
			// only when the caller's argument is typed as FragmentActivity.
			push(activity, intent);
			break;
		case TRConstants.ACTIVITY_TRANSITION_MODAL:
			modal(activity, intent);
			break;
		case TRConstants.ACTIVITY_TRANSITION_NONE:
			none(activity, intent);
			break;
		}
	}
	


	public static void start(final Fragment fragment,
			final Intent intent, final int transition) {

		switch (transition) {
		default:
			fragment.startActivity(intent);
			break;
		case TRConstants.ACTIVITY_TRANSITION_PUSH:
			// The Fragment overloads of push, modal and none call getActivity() after starting, so
			// the fragment must be attached to its host when this runs.
			push(fragment, intent);
			break;
		case TRConstants.ACTIVITY_TRANSITION_MODAL:
			modal(fragment, intent);
			break;
		case TRConstants.ACTIVITY_TRANSITION_NONE:
			none(fragment, intent);
			break;
		}
	}
	

	public static void startForResult(final Fragment fragment,
			final Intent intent, final int requestCode, final int transition) {

		// 트랜지션 타입에 따라서 다음 액티비티 시작2
		switch (transition) {
		default:
			// The result comes back to this fragment's onActivityResult under requestCode, as in
			// the animated branches.
			fragment.startActivityForResult(intent, requestCode);
			break;
		case TRConstants.ACTIVITY_TRANSITION_PUSH:
			pushForResult(fragment, intent, requestCode);
			break;
		case TRConstants.ACTIVITY_TRANSITION_MODAL:
			modalForResult(fragment, intent, requestCode);
			break;
		case TRConstants.ACTIVITY_TRANSITION_NONE:
			noneForResult(fragment, intent, requestCode);
			break;
		}
	}

	

	public static void startForResult(final Activity activity,
			final Intent intent, final int requestCode, final int transition) {
		
		// 트대지션 타입에 따라서 다음 액티비티 시작2
		switch (transition) {
		default:
			activity.startActivityForResult(intent, requestCode);
			break;
		case TRConstants.ACTIVITY_TRANSITION_PUSH:
			pushForResult(activity, intent, requestCode);
			break;
		case TRConstants.ACTIVITY_TRANSITION_MODAL:
			modalForResult(activity, intent, requestCode);
			break;
		case TRConstants.ACTIVITY_TRANSITION_NONE:
			// No FragmentActivity overload of noneForResult exists, and with an Activity-typed
			// parameter all three branches bind to the Activity overloads anyway.
			noneForResult(activity, intent, requestCode);
			break;
		}
	}
	


	// INTENT
	/**
	 * PUSH TYPE 다음 액티비티 시작.
	 */
	public static void push(final Activity activity, final Intent intent) {
		// The extra is written into the caller's own Intent object, so reusing that Intent for a
		// later start still carries PUSH unless it is overwritten.
		intent.putExtra(TRConstants.Intent.PARAM_ACTIVITY_TRANSITION,
				TRConstants.ACTIVITY_TRANSITION_PUSH);
		activity.startActivity(intent);
		
		// This has to come after startActivity. act_open_enter_anim applies to the new screen and
		// act_open_exit_anim to this one; overideFinishTransition mirrors them with the act_close
		// pair.
		activity.overridePendingTransition(R.anim.act_open_enter_anim,
				R.anim.act_open_exit_anim);	
	}

	/**
	 * MODAL TYPE 다음 액티비티 시작.
	 */
	public static void modal(final Activity activity, final Intent intent) {
		intent.putExtra(TRConstants.Intent.PARAM_ACTIVITY_TRANSITION,
				TRConstants.ACTIVITY_TRANSITION_MODAL);
		activity.startActivity(intent);
		// Only the incoming screen gets an animation resource of its own; zero_anim goes to the
		// screen underneath, and on close the roles flip to zero_anim enter and
		// modal_close_exit_anim exit.
		activity.overridePendingTransition(R.anim.modal_open_enter_anim,
				R.anim.zero_anim);

	}


	/**
	 * NONE TYPE 다음 액티비티 시작.
	 */
	public static void none(final Activity activity, final Intent intent) {
		intent.putExtra(TRConstants.Intent.PARAM_ACTIVITY_TRANSITION,
				TRConstants.ACTIVITY_TRANSITION_NONE);
		activity.startActivity(intent);	
		activity.overridePendingTransition(R.anim.zero_anim, R.anim.zero_anim);
	}
	


	/**
	 * PUSH FOR RESULT TYPE 다음 액티비티 시작.
	 */
	public static void pushForResult(final Activity activity,
			final Intent intent, final int requestCode) {
		intent.putExtra(TRConstants.Intent.PARAM_ACTIVITY_TRANSITION,
				TRConstants.ACTIVITY_TRANSITION_PUSH);
		// Same sequence as push, with the result routed to this activity's onActivityResult under
		// requestCode.
		activity.startActivityForResult(intent, requestCode);
		
		activity.overridePendingTransition(R.anim.act_open_enter_anim,
				R.anim.act_open_exit_anim);	
	}
	

	/**
	 * MODA FOR RESULTL TYPE 다음 액티비티 시작.
	 */
	public static void modalForResult(final Activity activity,
			final Intent intent, final int requestCode) {
		intent.putExtra(TRConstants.Intent.PARAM_ACTIVITY_TRANSITION,
				TRConstants.ACTIVITY_TRANSITION_MODAL);
		activity.startActivityForResult(intent, requestCode);
		activity.overridePendingTransition(R.anim.modal_open_enter_anim,
				R.anim.zero_anim);

	}

	/**
	 * NONE FOR RESULT TYPE 다음 액티비티 시작.
	 */
	public static void noneForResult(final Activity activity,
			final Intent intent, final int requestCode) {
		intent.putExtra(TRConstants.Intent.PARAM_ACTIVITY_TRANSITION,
				TRConstants.ACTIVITY_TRANSITION_NONE);
		activity.startActivityForResult(intent, requestCode);
		activity.overridePendingTransition(R.anim.zero_anim, R.anim.zero_anim);
	}



	/**
	 * 액티비티 종료시 트랜지션 정의
	 */
	public static void overideFinishTransition(final Activity activity, final int activityTransition) {
		// 트랜지션 타입에 따라서 종료하는 액티비티의 종료 트랜지션2
		if (activityTransition == TRConstants.ACTIVITY_TRANSITION_MODAL) {
			// Only MODAL and PUSH get close animations here; NONE, DEFAULT and any other value
			// leave the pending transition unchanged. TRActivity.finish binds to the
			// FragmentActivity overload instead, because its argument is a FragmentActivity
			// subclass and that overload is more specific.
			activity.overridePendingTransition(R.anim.zero_anim,
					R.anim.modal_close_exit_anim);
		} else if (activityTransition == TRConstants.ACTIVITY_TRANSITION_PUSH) {
			activity.overridePendingTransition(R.anim.act_close_enter_anim,
					R.anim.act_close_exit_anim);
		}
	}
	


	// FRAGMENT ACTIVITY
	/**
	 * FragmentActivity에서 PUSH 다음 액티비티 시작.
	 */
	public static void push(final FragmentActivity activity, final Intent intent) {
		// Behaves exactly like the Activity overload; Java picks it whenever the argument's static
		// type is FragmentActivity or a subclass such as TRActivity.
		intent.putExtra(TRConstants.Intent.PARAM_ACTIVITY_TRANSITION,
				TRConstants.ACTIVITY_TRANSITION_PUSH);
		activity.startActivity(intent);
		
		activity.overridePendingTransition(R.anim.act_open_enter_anim,
				R.anim.act_open_exit_anim);
		
	}
	


	/**
	 * FragmentActivity에서 MODAL 다음 액티비티 시작.
	 */
	public static void modal(final FragmentActivity activity, final Intent intent) {
		intent.putExtra(TRConstants.Intent.PARAM_ACTIVITY_TRANSITION,
				TRConstants.ACTIVITY_TRANSITION_MODAL);
		activity.startActivity(intent);
		
		activity.overridePendingTransition(R.anim.modal_open_enter_anim, R.anim.zero_anim);
	}
	


	/**
	 * FragmentActivity에서 PUSH FOR RESULT 다음 액티비티 시작.
	 */
	public static void pushForResult(final FragmentActivity activity,
			final Intent intent, final int requestCode) {
		intent.putExtra(TRConstants.Intent.PARAM_ACTIVITY_TRANSITION,
				TRConstants.ACTIVITY_TRANSITION_PUSH);
		activity.startActivityForResult(intent, requestCode);
		activity.overridePendingTransition(R.anim.act_open_enter_anim,
				R.anim.act_open_exit_anim);	
	}


	/**
	 * FragmentActivity에서 MODAL FOR RESULT 다음 액티비티 시작.
	 */
	public static void modalForResult(final FragmentActivity activity,
			final Intent intent, final int requestCode) {
		intent.putExtra(TRConstants.Intent.PARAM_ACTIVITY_TRANSITION,
				TRConstants.ACTIVITY_TRANSITION_MODAL);
		activity.startActivityForResult(intent, requestCode);
		activity.overridePendingTransition(R.anim.modal_open_enter_anim,
				R.anim.zero_anim);		
	}


	public static void overideFinishTransition(final FragmentActivity activity, final int activityTransition) {
		
		if (activityTransition == TRConstants.ACTIVITY_TRANSITION_MODAL) {
			activity.overridePendingTransition(R.anim.zero_anim,
					R.anim.modal_close_exit_anim);
		} else if (activityTransition == TRConstants.ACTIVITY_TRANSITION_PUSH) {
			activity.overridePendingTransition(R.anim.act_close_enter_anim,
					R.anim.act_close_exit_anim);
		} else if (activityTransition == TRConstants.ACTIVITY_TRANSITION_NONE) {
			// Unlike the Activity and Fragment overloads, NONE is handled here, so a TRActivity
			// opened with none or noneForResult also closes with zero_anim on both sides.
			activity.overridePendingTransition(R.anim.zero_anim, R.anim.zero_anim);			
		} 
	}


	



	// ================================
	/**
	 * FRAGMENT  PUSH 다음 액티비티 시작.
	 */
	public static void push(final Fragment fragment, final Intent intent) {
		intent.putExtra(TRConstants.Intent.PARAM_ACTIVITY_TRANSITION,
				TRConstants.ACTIVITY_TRANSITION_PUSH);
		fragment.startActivity(intent);
		
		fragment.getActivity().overridePendingTransition(R.anim.act_open_enter_anim,
				R.anim.act_open_exit_anim);		
	}
	

	/**
	 * FRAGMENT MODAL 다음 액티비티 시작.
	 */
	public static void modal(final Fragment fragment, final Intent intent) {
		intent.putExtra(TRConstants.Intent.PARAM_ACTIVITY_TRANSITION,
				TRConstants.ACTIVITY_TRANSITION_MODAL);
		fragment.startActivity(intent);
		
		fragment.getActivity().overridePendingTransition(R.anim.modal_open_enter_anim,
				R.anim.zero_anim);
	}
	
	/**
	 * FRAGMENT NONE 다음 액티비티 시작.
	 */
	public static void none(final Fragment fragment, final Intent intent) {
		intent.putExtra(TRConstants.Intent.PARAM_ACTIVITY_TRANSITION,
				TRConstants.ACTIVITY_TRANSITION_NONE);
		fragment.startActivity(intent);
		
		fragment.getActivity().overridePendingTransition(R.anim.zero_anim,
				R.anim.zero_anim);
	}

	


	/**
	 * FRAGMENT PUSH FOR REULt 다음 액티비티 시작.
	 */
	public static void pushForResult(final Fragment fragment,
			final Intent intent, final int requestCode) {
		intent.putExtra(TRConstants.Intent.PARAM_ACTIVITY_TRANSITION,
				TRConstants.ACTIVITY_TRANSITION_PUSH);
		fragment.startActivityForResult(intent, requestCode);
		
		fragment.getActivity().overridePendingTransition(R.anim.act_open_enter_anim,
				R.anim.act_open_exit_anim);	
		
	}


	/**
	 * FRAGMENT  MODAL FOR RESULT 다음 액티비티 시작.
	 */
	public static void modalForResult(final Fragment fragment,
			final Intent intent, final int requestCode) {
		intent.putExtra(TRConstants.Intent.PARAM_ACTIVITY_TRANSITION,
				TRConstants.ACTIVITY_TRANSITION_MODAL);
		fragment.startActivityForResult(intent, requestCode);
		
		fragment.getActivity().overridePendingTransition(R.anim.modal_open_enter_anim,
				R.anim.zero_anim);		
	}
	

	/**
	 * FRAGMENT NONE FOR REULt 다음 액티비티 시작.
	 */
	public static void noneForResult(final Fragment fragment,
			final Intent intent, final int requestCode) {
		intent.putExtra(TRConstants.Intent.PARAM_ACTIVITY_TRANSITION,
				TRConstants.ACTIVITY_TRANSITION_NONE);
		fragment.startActivityForResult(intent, requestCode);
		
		fragment.getActivity().overridePendingTransition(R.anim.zero_anim,
				R.anim.zero_anim);	
		
	}



	public static void overideFinishTransition(final Fragment fragment, final int activityTransition) {
		
		if (activityTransition == TRConstants.ACTIVITY_TRANSITION_MODAL) {
			// Uses the host activity of the fragment; like the Activity overload it sets nothing
			// for NONE or DEFAULT.
			fragment.getActivity().overridePendingTransition(R.anim.zero_anim,
					R.anim.modal_close_exit_anim);
		} else if (activityTransition == TRConstants.ACTIVITY_TRANSITION_PUSH) {
			fragment.getActivity().overridePendingTransition(R.anim.act_close_enter_anim,
					R.anim.act_close_exit_anim);
		} 
	}

}
