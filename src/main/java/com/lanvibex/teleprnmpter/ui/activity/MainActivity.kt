/*
 * Hosts three tab fragments in one container under a bottom navigation bar, and fetches remote
 * settings at start. Tab taps go through the listener to showFragment. In one transaction it adds
 * any fragment not yet created, hides all three, shows the chosen one and records its index in
 * mIndex. mIndex is saved in onSaveInstanceState and read back in onCreate, so the same tab comes
 * back after recreation. start initialises the SDK and calls refreshKey, whose response is stored
 * in mmkv and in the shared customerServiceChannelList; a RefreshHomeEvent posted on the EventBus
 * reloads the home fragment.
 */
package com.lanvibex.teleprnmpter.ui.activity

import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import androidx.fragment.app.FragmentTransaction
import com.lanvibex.teleprnmpter.R
import com.lanvibex.teleprnmpter.base.BaseActivity
import com.lanvibex.teleprnmpter.databinding.ActivityMainBinding
import com.lanvibex.teleprnmpter.event.RefreshHomeEvent
import com.lanvibex.teleprnmpter.ext.immersionBarInitA
import com.lanvibex.teleprnmpter.ext.subscribeRequest
import com.lanvibex.teleprnmpter.ext.showSnackMsg
import com.lanvibex.teleprnmpter.http.RetrofitHelper
import com.lanvibex.teleprnmpter.http.other.BizBaseRequest
import com.lanvibex.teleprnmpter.ui.fragment.HomeFragment
import com.lanvibex.teleprnmpter.ui.fragment.MineFragment
import com.lanvibex.teleprnmpter.ui.fragment.ToolExtractionFragment
import com.lanvibex.teleprnmpter.utils.SdkInitializer
import com.lanvibex.teleprnmpter.utils.mingyangutils.utils.TimeUtil
import com.google.android.material.bottomnavigation.BottomNavigationView
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody.Companion.toRequestBody
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class MainActivity : BaseActivity() {
	private lateinit var bindMainActivity: ActivityMainBinding
	/**
	 * Bundle key under which mIndex is saved and restored; the three constants below are the only
	 * tab indexes that showFragment acts on.
	 */
	private val BOTTOM_INDEX = "bottom_index"
	private val FRAGMENT_HOME = 1
	private val FRAGMENT_TOOL = 2
	private val FRAGMENT_MY = 3
	/**
	 * Tab currently shown; it starts on home and is overwritten from the saved state in onCreate.
	 */
	private var mIndex = FRAGMENT_HOME
	private var mHomeFragment: HomeFragment? = null
	private var mToolExtractionFragment: ToolExtractionFragment? = null
	private var mMineFragment: MineFragment? = null
	/**
	 * Returning false for an unknown item id tells the bottom bar not to mark it selected; each of
	 * the three known ids switches tab and returns true.
	 */
	private val onNavigationItemSelectedListener = BottomNavigationView.OnNavigationItemSelectedListener { item ->
		when (item.itemId) {
			R.id.action_home -> showFragment(FRAGMENT_HOME)
			R.id.action_tool -> showFragment(FRAGMENT_TOOL)
			R.id.action_my -> showFragment(FRAGMENT_MY)
			else -> return@OnNavigationItemSelectedListener false
		}
		
		true
	}
	
	override fun initView() {
		bindMainActivity.bottomNavigation.let {
			// A null tint list lets the menu icons keep their own drawable colours instead of the
			// bar's tint.
			it.itemIconTintList = null
			it.setOnNavigationItemSelectedListener(onNavigationItemSelectedListener)
		}
		showFragment(mIndex)
	}
	
	override fun initData() {
	
	}
	
	override fun createContentView(): View {
		bindMainActivity = ActivityMainBinding.inflate(layoutInflater)
		return bindMainActivity.root
	}
	
	override fun onSaveInstanceState(outState: Bundle) {
		super.onSaveInstanceState(outState)
		outState.putInt(BOTTOM_INDEX, mIndex)
	}
	
	override fun onCreate(savedInstanceState: Bundle?) {
		if (savedInstanceState != null) {
			// Restored before super.onCreate is called, so any setup run from the base class
			// already sees the saved tab.
			mIndex = savedInstanceState.getInt(BOTTOM_INDEX)
		}
		super.onCreate(savedInstanceState)
		immersionBarInitA()
	}
	
	/**
	 * 添加Fragment
	 */
	private fun addFragments(transaction: FragmentTransaction) {
		// Each fragment is created and added once, tagged home, tool or my; later calls skip any
		// field that is already set.
		if (mHomeFragment == null) {
			mHomeFragment = HomeFragment.getInstance()
			if (mHomeFragment != null && !mHomeFragment!!.isAdded) {
				transaction.add(R.id.container, mHomeFragment!!, "home")
			}
		}
		if (mToolExtractionFragment == null) {
			mToolExtractionFragment = ToolExtractionFragment.getInstance()
			if (mToolExtractionFragment != null && !mToolExtractionFragment!!.isAdded) {
				transaction.add(R.id.container, mToolExtractionFragment!!, "tool")
			}
		}
		if (mMineFragment == null) {
			mMineFragment = MineFragment.getInstance()
			if (mMineFragment != null && !mMineFragment!!.isAdded) {
				transaction.add(R.id.container, mMineFragment!!, "my")
			}
		}
	}
	
	/**
	 * 隐藏Fragment
	 */
	private fun hideFragments(transaction: FragmentTransaction) {
		// Hides every created fragment so that showFragment can then show exactly one.
		if (mHomeFragment != null) {
			transaction.hide(mHomeFragment!!)
		}
		if (mToolExtractionFragment != null) {
			transaction.hide(mToolExtractionFragment!!)
		}
		if (mMineFragment != null) {
			transaction.hide(mMineFragment!!)
		}
	}
	
	override fun onDestroy() {
		super.onDestroy()
		mHomeFragment = null
		mToolExtractionFragment = null
		mMineFragment = null
	}
	
	override fun onStop() {
		super.onStop()
	}
	
	override fun recreate() {
		try {
			// Removes all three fragments before the activity is recreated.
			// commitAllowingStateLoss lets this commit go through even after state has been saved,
			// and any exception is only printed, so super.recreate still runs.
			val transaction = supportFragmentManager.beginTransaction()
			if (mHomeFragment != null) {
				transaction.remove(mHomeFragment!!)
			}
			if (mToolExtractionFragment != null) {
				transaction.remove(mToolExtractionFragment!!)
			}
			if (mMineFragment != null) {
				transaction.remove(mMineFragment!!)
			}
			transaction.commitAllowingStateLoss()
		} catch (e: Exception) {
			e.printStackTrace()
		}
		super.recreate()
	}
	
	// 按下“返回”按钮 两次退出应用程序
	private var mExitTime: Long = 0
	
	override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// A second back press within 2000 ms of the last stored one finishes the activity;
			// otherwise the time is stored and a tip is shown. Presses at 0 ms and 1500 ms exit,
			// but at 0 ms and 2500 ms the second one only resets the timer. Back is always
			// consumed here.
			if (System.currentTimeMillis() - mExitTime <= 2000) {
				this.finish()
			} else {
				mExitTime = System.currentTimeMillis()
				showSnackMsg(getString(R.string.exit_tip))
			}
			return true
		}
		return super.onKeyDown(keyCode, event)
	}
	
	/**
	 * Runs on the main thread because it touches the home fragment; nothing happens if isRefresh
	 * is false or the home fragment was never created.
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	fun refreshHomeEvent(event: RefreshHomeEvent) {
		if (event.isRefresh) {
			mHomeFragment?.lazyLoad()
		}
	}

	/**
	 * 选中Fragment
	 */
	private fun showFragment(index: Int) {
		// Adding, hiding and showing share one transaction, so the switch commits as a single
		// change; an index other than 1, 2 or 3 leaves every fragment hidden.
		val transaction = supportFragmentManager.beginTransaction()
		addFragments(transaction)
		hideFragments(transaction)
		mIndex = index
		if (index == FRAGMENT_HOME) {
			if (mHomeFragment == null) {
				mHomeFragment = HomeFragment.getInstance()
				if (mHomeFragment != null && !mHomeFragment!!.isAdded) {
					transaction.add(R.id.container, mHomeFragment!!, "home")
				}
			} else {
				transaction.show(mHomeFragment!!)
			}
		} else if (index == FRAGMENT_TOOL) {
			if (mToolExtractionFragment == null) {
				mToolExtractionFragment = ToolExtractionFragment.getInstance()
				if (mToolExtractionFragment != null && !mToolExtractionFragment!!.isAdded) {
					transaction.add(R.id.container, mToolExtractionFragment!!, "tool")
				}
			} else {
				transaction.show(mToolExtractionFragment!!)
			}
		} else if (index == FRAGMENT_MY) {
			if (mMineFragment == null) {
				mMineFragment = MineFragment.getInstance()
				if (mMineFragment != null && !mMineFragment!!.isAdded) {
					transaction.add(R.id.container, mMineFragment!!, "my")
				}
			} else {
				transaction.show(mMineFragment!!)
			}
		}
		transaction.commit()
	}
	
	override fun start() {
		// Initialises the SDK, then requests the remote settings.
		SdkInitializer.initializeSdk()
		refreshKey()
	}
	
	override fun useEventBus(): Boolean {
		return true
	}
	
	private fun refreshKey() {
		// Posts a GrayControl request with the current time label; only a response with status "0"
		// updates the stored values.
		RetrofitHelper.getService().grayControl(TimeUtil.getCurrentTimeLable(TimeUtil.defaultFormat),
			BizBaseRequest.getRootStr("GrayControl", HashMap<String, String>())
				.toRequestBody("application/json".toMediaTypeOrNull())).subscribeRequest(this, false) { response ->
			if (response.status == "0") {
				// Missing strings are stored as empty, and an app id that is missing or not an
				// integer is stored as 0.
				mmkv.encode("getRecognizerSecretKey", response.getRecognizerSecretKey ?: "")
				mmkv.encode("getRecognizerAppId", response.getRecognizerAppId?.toIntOrNull() ?: 0)
				mmkv.encode("getRecognizerSecretId", response.getRecognizerSecretId ?: "")
				// customerService has the form flag:channels. For "1:a,b" the flag is stored as
				// true and the channel list becomes [a, b]; for "0" the flag is false and the list
				// keeps its previous value.
				val customerService = response.customerService?.split(":")
				mmkv.encode("customerService",
					if (customerService.isNullOrEmpty()) false else customerService[0] == "1")
				if ((customerService?.size ?: 0) > 1) {
					customerServiceChannelList = customerService?.get(1)?.split(",")
				}
				mmkv.encode("equityPicUrl", response.equityPicUrl ?: "")
			}
		}
	}
	
	companion object {
		/**
		 * Shared across instances through the companion object; it stays null until a response
		 * carries a channel part.
		 */
		var customerServiceChannelList: List<String>? = null
	}
}
