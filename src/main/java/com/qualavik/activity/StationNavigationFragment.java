/*
 * Shows a bundled indoor map in a fragment and layers interactive features on it: store selection,
 * start and end point routing, floor switching, a random heat map, facility toggles, themes and
 * tap-placed labels. Creating the view copies map and theme assets to storage on a worker thread.
 * It then opens the map on the main thread, and the map's init callback builds per-group layers,
 * listeners and the floor switcher. Most actions share mutable fields such as the start and end
 * models, the click mode in mStatus, the current floor index and the heat-map group. The private
 * clear method resets navigation state before most mode changes.
 */
package com.qualavik.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.DialogInterface.OnDismissListener;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.norbetor.android.analysis.navi.FMNaviAnalyser;
import com.norbetor.android.analysis.navi.FMNaviResult;
import com.norbetor.android.analysis.search.FMSearchAnalyser;
import com.norbetor.android.beijing.activity.FuzzySearchActivity;
import com.norbetor.android.beijing.activity.MapActivity;
import com.norbetor.android.beijing.entity.Floor;
import com.norbetor.android.beijing.entity.Model;
import com.norbetor.android.beijing.utils.ActivityUtils;
import com.norbetor.android.beijing.utils.ClickFilter;
import com.norbetor.android.beijing.utils.DialogUtils;
import com.norbetor.android.beijing.utils.FileUtils;
import com.norbetor.android.beijing.utils.ModelUtils;
import com.norbetor.android.beijing.utils.ToastUtils;
import com.norbetor.android.beijing.utils.ZipUtils;
import com.norbetor.android.beijing.widget.ClearTextView;
import com.norbetor.android.beijing.widget.ClearTextView.OnClearTextListener;
import com.norbetor.android.beijing.widget.FloatingActionButton;
import com.norbetor.android.beijing.widget.FloatingActionsMenu;
import com.norbetor.android.beijing.widget.LoadingView;
import com.norbetor.android.beijing.widget.SwitchFloorView;
import com.norbetor.android.beijing.widget.VerticalImageButton;
import com.norbetor.android.map.FMGroupBorder;
import com.norbetor.android.map.FMGroupInfo;
import com.norbetor.android.map.FMHeatColor;
import com.norbetor.android.map.FMHeatFactor;
import com.norbetor.android.map.FMHeatMap;
import com.norbetor.android.map.FMMap;
import com.norbetor.android.map.FMMapExtent;
import com.norbetor.android.map.FMMapInfo;
import com.norbetor.android.map.FMMapView;
import com.norbetor.android.map.FMPickMapCoordResult;
import com.norbetor.android.map.FMViewMode;
import com.norbetor.android.map.event.OnFMMapClickListener;
import com.norbetor.android.map.event.OnFMMapInitListener;
import com.norbetor.android.map.event.OnFMNodeListener;
import com.norbetor.android.map.geometry.FMMapCoord;
import com.norbetor.android.map.layer.FMFacilityLayer;
import com.norbetor.android.map.layer.FMGroup;
import com.norbetor.android.map.layer.FMImageLayer;
import com.norbetor.android.map.layer.FMLineLayer;
import com.norbetor.android.map.layer.FMModelLayer;
import com.norbetor.android.map.marker.FMImageMarker;
import com.norbetor.android.map.marker.FMLineMarker;
import com.norbetor.android.map.marker.FMModel;
import com.norbetor.android.map.marker.FMNode;
import com.norbetor.android.map.marker.FMSegment;
import com.norbetor.android.map.style.FMImageMarkerStyle;
import com.norbetor.android.map.style.FMLineMarkerStyle;
import com.qualavik.hitumediaapp.R;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Random;

/**
 * Registered with the map as both its init listener and its click listener, and used as the click
 * handler for the title-bar switch and the menu buttons.
 */
public class StationNavigationFragment extends Fragment implements
		OnFMMapInitListener, OnFMMapClickListener,
		View.OnClickListener {

	/**
	 * Static, so it is shared by all instances. It holds the file name of the currently opened
	 * map, which openMapByPath turns into a directory and file path.
	 */
	public static String mBuildingId;
	public static final int MENU_PICK_MAP = 0;
	public static final int MENU_ADD_LABEL =1;
	// 场景分组数目
	public static int mGroupSize;
	// 场景信息
	public static FMMapInfo mFMSceneInfo;
	// FMMap
	static FMMap mFMMap;
	// 搜索服务类
	public static FMSearchAnalyser mSearchAnalyser;
	/**
	 * Both map slots name the same file. switchToMap flips between index 0 and index 1 by
	 * comparing the current id with the first entry.
	 */
	public static String[] mBuildings = { "10567.allin.fmap",
			"10567.allin.fmap"};
	/**
	 * Index into mBuildings of the map being shown, either 0 or 1.
	 */
	private int mCurrentMap = 0;

	/**
	 * Click mode: 0 lets a model tap open the store dialog, and MENU_ADD_LABEL (1) makes a map tap
	 * drop a label marker.
	 */
	int mStatus = 0;

	/***menus */
	FloatingActionsMenu actionMenu;
	FloatingActionButton btTheme;
	private FloatingActionButton btHeat, btFacilities;
	FloatingActionButton btPathCalu;

	private ImageButton btnMapSearch;
	private int black, gray;
	private String mBuildingName;
	private View view;
	private View mLayoutLoad;
	LoadingView mLoadView;
	private FMMapView mapView;

	private Dialog shopDialog;
	private Dialog navDialog;
	private Dialog themeDialog;
	private Dialog labelDialog;
	// 分组统一世界坐标范围
	private FMMapExtent mMapExtent;
	/**
	 * One facility layer per map group, in the same order as the groups in the map info. They
	 * start hidden and are toggled all together.
	 */
	FMFacilityLayer[] mFMFacilityLayers;
	private FMModelLayer[] mFMModelLayers;
	private FMModel mPickModel;
	/**
	 * Six colors that heatMap pairs with evenly spaced stops from 0 to 1.
	 */
	int[] mColors = { Color.GRAY, Color.YELLOW, Color.CYAN, Color.GREEN,
			Color.BLUE, Color.RED };

	FMMapCoord[] locationCoords = {
			new FMMapCoord(12939116.5273507, 4853130.77424041, 0),
			new FMMapCoord(12938859.8475761, 4853165.09271968, 0) };

	private FMImageLayer mlForNaviStart;
	private FMImageLayer mlForNaviEnd;
	Model mStartModel;
	Model mEndModel;

	// 选择关键点
	public static final int REQUEST_START = 600;
	public static final int REQUEST_END = 601;
	public static final int REQUEST_SHOP = 602;

	// 楼层切换控件
	SwitchFloorView mFloorMarkView;
	// 当前楼层
	private int mCurrentFloor;

	/**
	 * Label layers keyed by group id rather than by floor index. A reload puts a new layer over
	 * any old one with the same id.
	 */
	private HashMap<Integer, FMImageLayer> mFMImageLayers = new HashMap<Integer, FMImageLayer>();
	private Random rd;
	
	/**服务于路径分析的导航分析仪***/
	FMNaviAnalyser mFMNaviAnalyser;
	boolean markerActive;
	// 已绘制导航路线的标志
	boolean mEnableNav;
	boolean naviActive;
	boolean panoramaActive;
	FMLineLayer mFMLineLayer;
	private FMHeatMap heatMap;
	FMGroup group;
	/**
	 * Android needs a public no-argument constructor to rebuild a fragment.
	 */
	public  StationNavigationFragment(){}
	
	/**
	 * The view is inflated first because every find-view call in the init helpers reads from it.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.activity_map, container, false);
		// Asset copying and unzipping run off the main thread. The map is then opened from the
		// copied path by openMapByPath once the copy is done.
		new Thread(new Runnable() {
			@Override
			public void run() {
				copyFromAssets();
				new Handler(Looper.getMainLooper()).post(new Runnable() {
					@Override
					public void run() {
						openMapByPath();
					}
				});
			}
		}).start();
		black = getResources().getColor(R.color.color_black);
		gray = getResources().getColor(R.color.color_gray_text);
		// The posted openMapByPath cannot run until this method returns on the main thread, so
		// mFMMap, its listeners and mBuildingId are all set before the map opens.
		getParamsFromIntent();
		initializedViews();
		initializedMap();
		return view;
	}

	/**
	 * 拷贝示例数据至SD卡
	 */
	void copyFromAssets() {
		// Each map file is copied to mapDir/<name without .fmap>/<name>. For example
		// "10567.allin.fmap" lands in mapDir/10567.allin/10567.allin.fmap, which is the layout
		// openMapByPath expects. An IOException on one file is printed and the loop moves on to
		// the next.
		String[] maps = MapActivity.mBuildings;
		for (int i = 0; i < maps.length; i++) {
			try {
				String destFileName = FileUtils.getMapDir(getActivity())
						+ File.separator
						+ maps[i].replace(".fmap", "")
						+ File.separator + maps[i];
				FileUtils.copyAssetsToSdcard(getActivity(), maps[i],
						destFileName);
			} catch (IOException e) {
				e.printStackTrace();
			}
		}

		// The theme archive is copied into the theme directory, unpacked there, and then deleted.
		String srcFileName = "theme.zip";
		String themeDir = FileUtils.getThemeDir(getActivity());
		String destFileName = themeDir + File.separator + srcFileName;

		try {
			FileUtils.copyAssetsToSdcard(getActivity(), srcFileName,
					destFileName);
			// 解压至主题目录
			ZipUtils.unZipFolder(destFileName, themeDir);

			FileUtils.deleteDirectory(destFileName);
			File themeFile = new File(themeDir);

			// Any archive found at the top level of the theme directory after the first unpack is
			// unpacked in place and deleted too, so each theme ends up as a folder.
			File[] files = themeFile.listFiles();
			String extension = ".zip";
			for (File file : files) {
				if (file.isFile() && file.getName().endsWith(extension)) {
					File descFile = new File(file.getName().replace(extension,
							""));
					String fileDir = file.getAbsolutePath();
					ZipUtils.unZipFolder(fileDir, themeDir);

					FileUtils.deleteDirectory(fileDir);
				}
			}

		} catch (IOException e) {
			e.printStackTrace();
		}

	}

	/*************** 页面初始化 *************/
	private void initializedViews() {
		initializedActionBar();
		initializedMenu();
	}

	/**
	 * 初始化标题栏
	 */
	private void initializedActionBar() {
		// Sets the title bar to the name loaded by getParamsFromIntent, which must run first.
		TextView textView = (TextView) view.findViewById(R.id.tv_map_title);
		textView.setText(mBuildingName);
		view.findViewById(R.id.map_switch).setOnClickListener(this);
		btnMapSearch = (ImageButton) view.findViewById(R.id.bt_map_search);
		// The search button starts out hidden, but its click handler still sends the current
		// building id to the search screen with REQUEST_SHOP.
		btnMapSearch.setVisibility(View.GONE);
		btnMapSearch.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(getActivity(),
						FuzzySearchActivity.class);
				intent.putExtra("bid", mBuildingId);
				startActivityForResult(intent, REQUEST_SHOP);
			}
		});

		// The loading overlay stays up with its animation running until initMapConfig hides it
		// after the map opens.
		mLayoutLoad = view.findViewById(R.id.layout_load);
		mLoadView = (LoadingView) view.findViewById(R.id.loadView);
		mLoadView.initAnimation();
		mLoadView.startAnimation();
	}

	/**
	 * 初始化地图控件，载入地图
	 */
	private void initializedMap() {

		mapView = (FMMapView) view.findViewById(R.id.map_view);
		mFMMap = mapView.getFMMap();
		// Init and click callbacks must be registered before the map is opened, so the success
		// callback reaches initMapConfig.
		mFMMap.setOnFMMapInitListener(this);
		mFMMap.setOnFMMapClickListener(this);

		// Picks the first map slot, so the first open always uses mBuildings[0].
		mCurrentMap = 0;
		mBuildingId = mBuildings[mCurrentMap];
	}

	/**
	 * 通过路径打开地图，每个地图文件位于地图目录下以其名称命名的文件夹中
	 */
	void openMapByPath() {
		// Rebuilds the same path that copyFromAssets writes to. The outcome arrives through
		// onMapInitSuccess or onMapInitFailure.
		String path = FileUtils.getMapDir(getActivity()) + File.separator
				+ mBuildingId.replace(".fmap", "") + File.separator + mBuildingId;
		mFMMap.openMapByPath(path);
	}

	/**************************** dialog的弹出 **********************************************/
	/**
	 * 路径分析
	 */
	private void showNavigation() {
		// Opening the route dialog always goes back to model-click mode, which ends label-adding
		// mode.
		mStatus = 0;
		// An earlier drawn route is cleared along with its start and end models. If no route was
		// drawn, models picked from the store dialog are kept.
		if (mEnableNav)
			clear();

		// The dialog is created once and reused, but every call attaches fresh listeners to its
		// views.
		if (navDialog == null)
			navDialog = DialogUtils.getDialog(getActivity(),
					R.layout.dialog_navigation);

		final ClearTextView txtStart = (ClearTextView) navDialog
				.findViewById(R.id.txt_start);
		final ClearTextView txtEnd = (ClearTextView) navDialog
				.findViewById(R.id.txt_end);
		ImageButton cancelButton = (ImageButton) navDialog
				.findViewById(R.id.btn_cancel);
		ImageButton naviButton = (ImageButton) navDialog
				.findViewById(R.id.btn_navigation);
		ImageButton swapBtn = (ImageButton) navDialog.findViewById(R.id.btn_swap);


		navDialog.setOnDismissListener(new OnDismissListener() {

			@Override
			public void onDismiss(DialogInterface dialog) {
				actionMenu.setVisibility(View.VISIBLE);
			}
		});

		// The swap works on clones. With only a start set, the end becomes a copy of it and the
		// start stays, and with neither set nothing changes. The start and end markers are then
		// redrawn.
		swapBtn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Model temp = null;
				if (mStartModel != null) {
					temp = mStartModel.clone();
				}

				if (mEndModel != null) {
					mStartModel = mEndModel.clone();
				}

				if (temp != null) {
					mEndModel = temp.clone();
				}

				if (mStartModel != null) {
					txtStart.setText(mStartModel.name);
				}

				if (mEndModel != null) {
					txtEnd.setText(mEndModel.name);
				}

				drawNaviMarker();

			}
		});

		// Clearing a field drops only its model. Any marker already on the map stays until clear
		// or drawNaviMarker replaces it.
		txtStart.setOnClearTextListener(new OnClearTextListener() {

			@Override
			public void onClearText() {
				mStartModel = null;
			}
		});

		// The search screen is started with REQUEST_START or REQUEST_END, so its result is told
		// apart by request code.
		txtStart.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				ActivityUtils.switchToForResult(getActivity(),
						FuzzySearchActivity.class, REQUEST_START);
			}
		});
		txtEnd.setOnClearTextListener(new OnClearTextListener() {

			@Override
			public void onClearText() {
				mEndModel = null;
			}
		});

		txtEnd.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				ActivityUtils.switchToForResult(getActivity(),
						FuzzySearchActivity.class, REQUEST_END);
			}
		});

		naviButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Both points are needed before routing. Otherwise a toast is shown and no route
				// is computed.
				if (mStartModel == null || mEndModel == null) {
					ToastUtils.showToast(getActivity(), "请选择起点或者终点!");
					return;
				}

				anlyzeNavi(mStartModel, mEndModel);
			}
		});

		// Cancel resets every route marker and model, then closes the dialog. The dismiss listener
		// then brings the menu back.
		cancelButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				clear();
				navDialog.dismiss();
			}
		});

		// Markers and field texts are refreshed from the current models, so a point picked from
		// the store dialog shows up right away.
		drawNaviMarker();

		if (mStartModel != null)
			txtStart.setText(mStartModel.name);
		else
			txtStart.setText(null);

		if (mEndModel != null)
			txtEnd.setText(mEndModel.name);
		else
			txtEnd.setText(null);

		// The floating menu is hidden while the dialog is open, and the dismiss listener set above
		// restores it.
		actionMenu.setVisibility(View.GONE);
		navDialog.show();

	}

	/**
	 * 初始化右下角菜单
	 */
	private void initializedMenu(){

		actionMenu = (FloatingActionsMenu)view.findViewById(R.id.map_menu);
		// The isAll flag is switched and layout is requested again so the menu redraws in its
		// expanded or collapsed form.
		actionMenu.setOnFloatingActionsMenuUpdateListener(new FloatingActionsMenu.OnFloatingActionsMenuUpdateListener() {
			@Override
			public void onMenuExpanded() {
				actionMenu.getMenuButton().setBackgroundResource(R.drawable.menu_open);

				actionMenu.isAll = true;
				actionMenu.requestLayout();
			}
			@Override
			public void onMenuCollapsed() {
				actionMenu.getMenuButton().setBackgroundResource(R.drawable.bt_menu_bg);

				actionMenu.isAll = false;
				actionMenu.requestLayout();
			}
		});
		//路径规划
		btPathCalu = (FloatingActionButton)view.findViewById(R.id.map_menu_nav);
		btPathCalu.setOnClickListener(this);
		//主题
		btTheme = (FloatingActionButton) view.findViewById(R.id.map_menu_theme);
		btTheme.setOnClickListener(this);
		//热力图
		btHeat = (FloatingActionButton) view.findViewById(R.id.map_menu_heat);
		btHeat.setOnClickListener(this);
		//设施
		btFacilities = (FloatingActionButton) view.findViewById(R.id.map_menu_facilities);
		btFacilities.setOnClickListener(this);
	}

	/**
	 * 获取intent参数
	 */
	private void getParamsFromIntent() {
		// The title comes from the app name resource, not from the intent.
		mBuildingName = getResources().getString(R.string.app_name);
	}
	// 地图初始化失败
	@Override
	public void onMapInitFailure(String path, int errorCode) {
	}

	/**
	 * 地图初始化成功
	 */
	@Override
	public void onMapInitSuccess(String path) {
		// The failure callback is empty, so on a failed open the loading overlay stays up.
		initMapConfig();
	}


	/**
	 * Must run after a successful open, because every group-dependent array, layer and the floor
	 * view are sized from this map's group list. It runs again after each switchToMap.
	 */
	private void initMapConfig() {
		// The heat and facility toggles keep their on/off state as a Boolean tag. The click
		// handlers unbox that tag, so they need this reset to have run first.
		btHeat.setTag(false);
		btHeat.setBackgroundResource(R.drawable.heat_n);
		btFacilities.setTag(false);
		btFacilities.setBackgroundResource(R.drawable.facilities_n);
		// Static scene info and group count are shared, and floor indices elsewhere refer to
		// positions in this group list.
		mFMSceneInfo = mFMMap.getFMMapInfo();
		mGroupSize = mFMSceneInfo.getGroups().size();
		// The random source is created here because randomMapCoord needs it and is only reached
		// once a map is loaded.
		rd = new Random();

		// 路径分析核心初始化
		mFMNaviAnalyser = FMNaviAnalyser.init(mFMMap);
		// 获得地图的范围
		mMapExtent = mFMMap.getFMMapExtent();
		// 添加分组线图层
		mFMLineLayer = mFMMap.getFMLayerProxy().getFMLineLayer();
		// The route line layer is shared by all groups. anlyzeNavi adds one line marker to it, and
		// clear empties it.
		mFMLineLayer.setVisible(true);
		mFMMap.addLayer(mFMLineLayer);

		// 搜索核心初始化
		mSearchAnalyser = FMSearchAnalyser.init(mFMMap);
		// 各分组图层
		mFMFacilityLayers = new FMFacilityLayer[mGroupSize];
		// Both arrays are rebuilt for each map load so their length always matches mGroupSize.
		mFMModelLayers = new FMModelLayer[mGroupSize];

		for (int i = 0; i < mGroupSize; i++) {
			int groupId = mFMSceneInfo.getGroups().get(i).getGroupId();

			// 分组市政设施图层
			mFMFacilityLayers[i] = mFMMap.getFMLayerProxy().getFMFacilityLayer(
					groupId);
			// Facilities start hidden, which matches the false tag set on btFacilities.
			mFMFacilityLayers[i].setVisible(false);

			// 分组模型图层
			mFMModelLayers[i] = mFMMap.getFMLayerProxy().getFMModelLayer(
					groupId);
			mFMModelLayers[i].setVisible(true);
			// A model tap counts as handled only in mode 0. It then stores the picked model and
			// opens the store dialog. In label mode it returns false, so the tap is left for the
			// map click handler.
			mFMModelLayers[i].setOnFMNodeListener(new OnFMNodeListener() {

				@Override
				public boolean onLongPress(FMNode node) {
					return false;
				}

				@Override
				public boolean onClick(FMNode fmMapModel) {
					// 选中模型并弹出商铺对话框
					boolean isActive = false;
					if (mStatus == 0) {
						mPickModel = (FMModel) fmMapModel;
						mFMMap.updateMap();
						showShopDialog(ModelUtils.buildModel(mPickModel));
						isActive = true;
					}
					return isActive;
				}
			});

			// Each group also gets a visible image layer that holds tap-placed labels for that
			// floor.
			FMImageLayer imageLayer = new FMImageLayer(mFMMap, groupId);
			imageLayer.setVisible(true);
			mFMMap.addLayer(imageLayer);
			mFMImageLayers.put(groupId, imageLayer);

		}

		mFloorMarkView = (SwitchFloorView) view
				.findViewById(R.id.map_switchfloor);
		mFloorMarkView
				.setCallBackFloor(new SwitchFloorView.OnCallBackFloor() {

					@Override
					public void switchFloor(boolean isMulti, int position) {
						// The switcher position is stored as the floor index before any redraw,
						// because singleDisplayFloor and heatMap both read it.
						mCurrentFloor = position;
						// In multi-floor mode a tap only moves focus to that floor. Otherwise the
						// view falls back to showing that single floor.
						if (isMulti) {
							clear();
							mFMMap.setFocusAnimated(position);
						}else
							switchMode(isMulti);
					}

					@Override
					public void switchMode(boolean isMulti) {
						if(isMulti){
							mutiDisplayFloor();
						} else {
							singleDisplayFloor();
						}
					}

				});

		// Floors are listed in group order, so a switcher position is the same index as one in
		// getGroups().
		List<Floor> floors = new ArrayList<Floor>();
		for (int i = 0; i < mGroupSize; i++) {
			Floor floor = new Floor();
			String name = mFMSceneInfo.getGroups().get(i).getGroupName();
			floor.name = name;

			floors.add(floor);
		}

		mCurrentFloor = 0;
		mFloorMarkView.setFloors(floors);
		mFloorMarkView.init(mCurrentFloor);
		// A newly opened map always starts on the first group, in single-floor mode.
		singleDisplayFloor();
		mLoadView.stopAnimation();
		mLayoutLoad.setVisibility(View.GONE);

	}

	/**
	 * 楼层
	 */
	private void mutiDisplayFloor() {
		// 打开多层显示
		clear();
		// Every group id goes into the display set. Focus is passed as mCurrentFloor, an index
		// into that same array.
		int[] showFloors = new int[mGroupSize];
		for (int i = 0; i < mGroupSize; i++) {
			showFloors[i] = mFMSceneInfo.getGroups().get(i).getGroupId();
		}
		// Multi-floor display needs no extra state here. Its setting is read back later through
		// mFloorMarkView.isMultiMode() in anlyzeNavi.
		mFMMap.setMultiDisplay(showFloors, mCurrentFloor);
		mFMMap.updateMap();

	}

	private void singleDisplayFloor() {
		clear();
		// 单层显示
		int[] showFoors = new int[1];
		// A one-element set holds only the current floor's group id, so focus index 0 refers to
		// that group.
		showFoors[0] = mFMSceneInfo.getGroups().get(mCurrentFloor).getGroupId();

		mFMMap.setMultiDisplay(showFoors, 0);
		mFMMap.updateMap();

	}

	/******************************** action *******************************************************/
	/**
	 * 切换地图
	 */
	void switchToMap() {
		// The overlay comes back while routes, labels and the heat map are torn down, and it stays
		// up until the new map's init callback hides it.
		mLoadView.startAnimation();
		mLayoutLoad.setVisibility(View.VISIBLE);
		clear();
		clearLabel();
		releaseHeatMap();
		if (mBuildings[0].equals(mBuildingId)) {
			mBuildingId = mBuildings[1];
			mCurrentMap = 1;
		} else {
			mCurrentMap = 0;
			mBuildingId = mBuildings[0];
		}

		// Opening again re-enters onMapInitSuccess, which rebuilds all per-group layers for the
		// new map.
		openMapByPath();
	}

	/**
	 * 2D3D切换
	 */
	private void switchViewMode() {
		// Toggles between the two view modes. Any mode other than 2D switches to 2D.
		if (mFMMap.currentFMViewMode() == FMViewMode.FMVIEW_MODE_2D)
			mFMMap.setFMViewMode(FMViewMode.FMVIEW_MODE_3D);
		else
			mFMMap.setFMViewMode(FMViewMode.FMVIEW_MODE_2D);
		mFMMap.updateMap();
	}

	/*********************************** 地图点击处理 ****************************************************/
	/** 地图点击处理 */
	@Override
	public void onMapClick(float x, float y) {
		// 标签添加
		if (mStatus == 1) {
			// Only label mode maps the screen point to a map coordinate. A null pick result means
			// nothing is added.
			FMPickMapCoordResult mapCoorResult = mFMMap.pickMapCoord(x, y);
			if (mapCoorResult != null)
				addLabelMarker(mapCoorResult);
		}
	}

	void addLabelMarker(FMPickMapCoordResult mapCoorResult) {
		FMMapCoord coord = mapCoorResult.getMapCoord();
		int groupId = mapCoorResult.getGroupId();
		FMImageMarkerStyle style = new FMImageMarkerStyle();
		style.setImageFromRes(R.drawable.mark);

		// The label goes into the image layer of the group the tap hit, looked up by group id in
		// mFMImageLayers.
		addMarker(mFMImageLayers.get(groupId), coord, style);
	}

	/** 清除标注 */
	private void clearLabel() {
		// Empties every group's label layer but keeps the layers, then redraws once.
		if (mFMImageLayers != null) {
			for (int groupId : mFMImageLayers.keySet()) {
				FMImageLayer fmImageLayer = mFMImageLayers.get(groupId);
				fmImageLayer.removeAll();
			}
			mFMMap.updateMap();
		}
	}

	/** 隐藏标签 */
	private void hideLabel() {
		// Flips each label layer's visibility on its own, so layers that were out of step stay out
		// of step, and redraws after each one.
		for (int groupId : mFMImageLayers.keySet()) {

			FMImageLayer fmImageLayer = mFMImageLayers.get(groupId);
			boolean visible = fmImageLayer.isVisible();
			if (visible)
				fmImageLayer.setVisible(false);
			else
				fmImageLayer.setVisible(true);
			mFMMap.updateMap();
		}

	}

	/**
	 * 设置选中状态
	 * 
	 * @param fid
	 *            模型的FID
	 * @param selected
	 *            是否选中
	 */
	void setFMModeSelected(String fid, boolean selected) {
		// An empty or null fid is skipped, and so is a fid the layer proxy cannot resolve.
		if (!TextUtils.isEmpty(fid)) {
			FMModel model = mFMMap.getFMLayerProxy().queryFMModelByFid(fid);

			if (model != null)
				model.setSelected(selected);
		}
	}

	/**
	 * Central reset used before floor changes, map switches, theme selection and new routes. It
	 * drops the route flag and both endpoints, unselecting their models, and empties the route
	 * line. The start and end marker layers are detached from the map.
	 */
	private void clear() {
		mEnableNav = false;
		if (mStartModel != null) {
			setFMModeSelected(mStartModel.fid, false);
			mStartModel = null;
		}
		if (mEndModel != null) {
			setFMModeSelected(mEndModel.fid, false);
			mEndModel = null;
		}
		// Guarded because this can run before initMapConfig has created the line layer.
		if (mFMLineLayer != null)

			mFMLineLayer.removeAll();
		if (mlForNaviStart != null) {
			mlForNaviStart.removeAll();
			mFMMap.removeLayer(mlForNaviStart);
		}
		if (mlForNaviEnd != null) {
			mlForNaviEnd.removeAll();
			mFMMap.removeLayer(mlForNaviEnd);
		}
		if (mPickModel != null) {
			mPickModel = null;
		}
		// clear needs mFMMap to be non-null, so it cannot run after release.
		mFMMap.updateMap();

	}

	/**
	 * Each endpoint gets a new image layer on its model's group, so the marker shows on the right
	 * floor. An old layer is emptied and detached first, which keeps at most one start and one end
	 * layer on the map.
	 */
	void drawNaviMarker() {
		if (mStartModel != null) {
			if (mlForNaviStart != null) {
				mlForNaviStart.removeAll();
				mFMMap.removeLayer(mlForNaviStart);
				mFMMap.updateMap();
			}
			FMMapCoord coord = new FMMapCoord(mStartModel.x, mStartModel.y, 0);
			mlForNaviStart = new FMImageLayer(mFMMap, mStartModel.groupId);
			mlForNaviStart.setVisible(true);
			mFMMap.addLayer(mlForNaviStart);
			FMImageMarkerStyle style = new FMImageMarkerStyle();
			style.setImageFromRes(R.drawable.start);
			addMarker(mlForNaviStart, coord, style);
			mFMMap.updateMap();
		}

		if (mEndModel != null) {
			if (mlForNaviEnd != null) {
				mlForNaviEnd.removeAll();
				mFMMap.removeLayer(mlForNaviEnd);
				mFMMap.updateMap();
			}
			FMMapCoord coord = new FMMapCoord(mEndModel.x, mEndModel.y, 0);
			mlForNaviEnd = new FMImageLayer(mFMMap, mEndModel.groupId);
			mlForNaviEnd.setVisible(true);
			mFMMap.addLayer(mlForNaviEnd);
			FMImageMarkerStyle style = new FMImageMarkerStyle();
			style.setImageFromRes(R.drawable.end);
			// No final redraw is needed here because addMarker already updates the map.
			addMarker(mlForNaviEnd, coord, style);
		}
	}

	/**
	 * 路径查询
	 */
	private void anlyzeNavi(Model startModel, Model endModel) {
		int startGroupId = startModel.groupId;
		int endGroupId = endModel.groupId;
		boolean isMultiMode = mFloorMarkView.isMultiMode();

		// Start and end on different groups need multi-floor display. Otherwise the user is told
		// to turn it on and no route is computed.
		if (!(startGroupId == endGroupId) && !isMultiMode) {
			ToastUtils.showToast(getActivity(), "请您打开多层模式再查看结果!");
			return;
		}

		// Model x and y are used directly as map coordinates with z set to 0.
		FMMapCoord startCoord = new FMMapCoord(startModel.x, startModel.y, 0);
		FMMapCoord endCoord = new FMMapCoord(endModel.x, endModel.y, 0);

		// 开启路径分析

		int type = mFMNaviAnalyser.analyzeNavi(startGroupId, startCoord,
				endGroupId, endCoord, FMNaviAnalyser.FMNaviModule.MODULE_SHORTEST);

		// 1: 成功, 6: 缺少跨层设施, 7: 不支持跨层, 0: 参数错误
		if (type == FMNaviAnalyser.FMRouteCalcuResult.ROUTE_SUCCESS) {
			ArrayList<FMNaviResult> results = mFMNaviAnalyser.getNaviResults();
			FMLineMarkerStyle lineStyle = new FMLineMarkerStyle();
			lineStyle.setFillColor(Color.BLUE);
			lineStyle.setLineWidth(4);
			lineStyle.setLineMode(0);
			lineStyle.setLineType(0);
			FMLineMarker line = new FMLineMarker();
			line.setStyle(lineStyle);
			// Each result becomes one segment on its own group, so a route across floors is drawn
			// as a single line marker with one segment per floor.
			for (FMNaviResult r : results) {
				FMSegment s = new FMSegment(r.getGroupId(), r.getPointList());
				line.addSegment(s);
			}
			mFMLineLayer.addMarker(line);
			// The analyser's result list is cleared after use, and mEnableNav tells later dialog
			// openings to wipe this route first.
			results.clear();
			mEnableNav = true;
			mFMMap.updateMap();
		} else if (type == FMNaviAnalyser.FMRouteCalcuResult.ROUTE_FAILURE_NO_STAIR_FLOORS) {
			Toast.makeText(getActivity(), "没有电梯或者扶梯进行跨层导航", Toast.LENGTH_SHORT)
					.show();
		} else if (type == FMNaviAnalyser.FMRouteCalcuResult.ROUTE_FAILURE_NOTSUPPORT_FLOORS) {
			Toast.makeText(getActivity(), "不支持跨层导航", Toast.LENGTH_SHORT).show();
		} else if (type == FMNaviAnalyser.FMRouteCalcuResult.ROUTE_PARAM_ERROR) {
			Toast.makeText(getActivity(), "导航参数出错", Toast.LENGTH_SHORT).show();
		}

	}

	private void addMarker(FMImageLayer layer, FMMapCoord point,
			FMImageMarkerStyle style) {
		FMImageMarker marker = new FMImageMarker(point);
		marker.setStyle(style);

		layer.addMarker(marker);

		// Every marker add redraws the map right away.
		mFMMap.updateMap();
	}

	void release() {
		if (mFMMap != null) {
			// Tears down the shared static map and nulls it. Any later clear, redraw or marker
			// call would then fail on the null reference.
			mFMMap.onDestory();
			mFMMap = null;
		}
	}


	// 释放热力图
	void releaseHeatMap() {
		// The heat map is detached from its group before it is released, and both references are
		// nulled, so a repeated call does nothing.
		if (group != null) {
			group.removeFMHeatMap();
			group = null;
		}

		if (heatMap != null) {
			heatMap.release();
			heatMap = null;
		}
	}
	/*************  view of onclick *********************************/
	@Override
	public void onClick(View v) {
		switch(v.getId()){
			case R.id.map_switch:
				switchToMap();
				break;
			case R.id.map_menu_nav:
				showNavigation();
				break;
			case R.id.map_menu_theme:
				clear();
				showThemeDialog();
				break;
			case R.id.map_menu_heat:
				// The heat toggle runs only when ClickFilter.filter() returns false.
				if (!ClickFilter.filter())
					setHeatVisibility();
				break;
			case R.id.map_menu_facilities:
				setFacilityVisibility();
				break;
		}

	}

	/**
	 * 设施
	 */
	private void setFacilityVisibility() {
		// The tag is the current state: true means visible. All layers are flipped together, and
		// the tag is inverted afterwards.
		boolean isShow = (boolean) btFacilities.getTag();
		if (isShow) {
			for (int i = 0; i < mGroupSize; i++) {
				mFMFacilityLayers[i].setVisible(false);
			}
			btFacilities.setBackgroundResource(R.drawable.facilities_n);
		} else {
			for (int i = 0; i < mGroupSize; i++) {
				mFMFacilityLayers[i].setVisible(true);
			}
			btFacilities.setBackgroundResource(R.drawable.facilities_s);
		}

		btFacilities.setTag(!isShow);

		mFMMap.updateMap();

	}

	/**
	 * 热力图
	 */
	private void setHeatVisibility() {
		// Turning heat off only detaches it from the group and keeps the heat map object.
		// heatMap() releases that object the next time heat is turned on.
		boolean isShow = (boolean) btHeat.getTag();
		if (isShow) {
			if (group != null){
				group.removeFMHeatMap();
				group = null;
			}
			btHeat.setBackgroundResource(R.drawable.heat_n);
		} else {
			heatMap();
			btHeat.setBackgroundResource(R.drawable.heat_s);
		}

		btHeat.setTag(!isShow);
		mFMMap.updateMap();
	}

	/**
	 * 随机生成一个点
	 * 
	 * @return 随机点
	 */
	private FMMapCoord randomMapCoord() {
		// The extent width and height are truncated to ints, and each must be at least 1 because
		// nextInt rejects a bound of zero or less.
		int randX = (int) (mMapExtent.getMaxX() - mMapExtent.getMinX());
		int randY = (int) (mMapExtent.getMaxY() - mMapExtent.getMinY());
		// x falls in [minX, minX + width - 1], offset from the extent's minimum corner. For
		// example, minX 100 and width 50 give an x from 100 to 149.
		double x = rd.nextInt(randX) + mMapExtent.getMinX();
		double y = rd.nextInt(randY) + mMapExtent.getMinY();
		return new FMMapCoord(x, y, 0);
	}

	/**
	 * 热力图
	 */
	private void heatMap() {
		// Any earlier heat map is detached and released first, so only one is ever applied.
		if (group != null) {
			group.removeFMHeatMap();
			group = null;
		}

		if (heatMap != null) {
			heatMap.release();
			heatMap = null;
		}

		ArrayList<FMHeatFactor> arrHeatFactor = new ArrayList<FMHeatFactor>();
		FMHeatFactor factorDistribution;

		// 产生随机坐标，随机个数
		FMMapCoord coord;
		// Ten random points of equal weight 1 are placed inside the map extent, so each heat map
		// looks different.
		int factorNumber = 10;

		for (int j = 0; j < factorNumber; j++) {
			// 在地图范围内随机生成一个坐标
			coord = randomMapCoord();
			factorDistribution = new FMHeatFactor();
			factorDistribution.position = coord;
			// 设置影响因子权重
			factorDistribution.weight = 1;
			arrHeatFactor.add(factorDistribution);
		}
		// 调整颜色断点及其对应色值，0~1
		ArrayList<FMHeatColor> colors = new ArrayList<FMHeatColor>();
		// Stops are 0.2 × index, so the six colors sit at 0, 0.2, 0.4, 0.6, 0.8 and 1.0, from gray
		// up to red.
		for (int j = 0; j < mColors.length; j++) {
			colors.add(new FMHeatColor((float) (0.2 * j), mColors[j]));
		}

		heatMap = new FMHeatMap(mFMMap, arrHeatFactor, colors);
		// 设置热力图边界
		FMGroupBorder border = new FMGroupBorder(1);
		heatMap.addBorder(border);
		// The heat map is generated before being applied, and it goes on the current floor's
		// group, looked up by index in the group list.
		heatMap.generate();

		int groupId = mFMSceneInfo.getGroups().get(mCurrentFloor).getGroupId();
		group = mFMMap.getFMGroupProxy().getFMGroup(groupId);
		group.applyFMHeatMap(heatMap);
	}

	/************************************* 选中商铺 ==================*/
	private void showShopDialog(final Model model) {
		if (shopDialog == null)
			shopDialog = DialogUtils.getDialog(getActivity(),
					R.layout.dialog_shop);

		TextView txt_shop_name = (TextView) shopDialog
				.findViewById(R.id.txt_shop_name);
		// A blank store name is replaced on the model itself with a placeholder shown in gray.
		// Later route labels then show the placeholder too.
		if (TextUtils.isEmpty(model.name)) {
			model.name = "无名称商铺";
			txt_shop_name.setTextColor(gray);
		} else
			txt_shop_name.setTextColor(black);
		txt_shop_name.setText(model.name);

		TextView txt_start = (TextView) shopDialog.findViewById(R.id.txt_start);
		txt_start.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				shopDialog.dismiss();
				// The start choice is posted to the main handler, so it runs after this click
				// returns. It then keeps the store as start, first dropping any drawn route, and
				// opens the route dialog.
				new Handler().post(new Runnable() {

					@Override
					public void run() {
						shopDialog.dismiss();

						if (mEnableNav)
							clear();

						mStartModel = model;
						showNavigation();
					}
				});
			}
		});

		TextView txt_end = (TextView) shopDialog.findViewById(R.id.txt_end);
		txt_end.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// The end choice is applied right away in the same way, setting the end model and
				// opening the route dialog.
				shopDialog.dismiss();
				if (mEnableNav)
					clear();

				mEndModel = model;
				showNavigation();

			}
		});
		actionMenu.setVisibility(View.GONE);
		shopDialog.setOnDismissListener(new OnDismissListener() {

			@Override
			public void onDismiss(DialogInterface dialog) {

				// The menu comes back only if the route dialog is not showing, because choosing
				// start or end opens it and it keeps the menu hidden.
				if (navDialog == null || !navDialog.isShowing())
					actionMenu.setVisibility(View.VISIBLE);
			}
		});
		shopDialog.show();
	}

	/** 皮肤选择 */
	private void showThemeDialog() {
		actionMenu.setVisibility(View.GONE);
		if (themeDialog == null)
			themeDialog = DialogUtils.getDialog(getActivity(),
					R.layout.dialog_theme);

		final RecyclerView recyclerView = (RecyclerView) themeDialog
				.findViewById(R.id.recycler);
		// A new adapter is attached on every opening, so the theme list is rebuilt each time.
		ThemeAdapter themeAdapter = new ThemeAdapter(getActivity());
		LinearLayoutManager layoutManager = new LinearLayoutManager(
				getActivity());
		layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
		recyclerView.setLayoutManager(layoutManager);
		recyclerView.setAdapter(themeAdapter);

		themeDialog.setOnDismissListener(new OnDismissListener() {

			@Override
			public void onDismiss(DialogInterface dialog) {
				actionMenu.setVisibility(View.VISIBLE);
			}
		});

		themeDialog.findViewById(R.id.btn_left).setOnClickListener(
				new OnClickListener() {

					@Override
					public void onClick(View v) {
						recyclerView.scrollToPosition(0);
					}
				});
		themeDialog.findViewById(R.id.btn_right).setOnClickListener(
				new OnClickListener() {

					@Override
					public void onClick(View v) {
						// Jumps to position 6 of the eight items, bringing the end of the row into
						// view.
						recyclerView.scrollToPosition(6);
					}
				});
		themeDialog.show();

	}

	/** 标签设置 */
	@SuppressWarnings("unused")
	private void showLabelDialog() {

		// Sets up adding, deleting and hiding of labels, with a single dismiss listener that
		// restores the menu.
		if (labelDialog == null)
			labelDialog = DialogUtils.getDialog(getActivity(),
					R.layout.dialog_label);
		labelDialog.setOnDismissListener(new OnDismissListener() {

			@Override
			public void onDismiss(DialogInterface dialog) {
				actionMenu.setVisibility(View.VISIBLE);
			}
		});

		labelDialog.findViewById(R.id.btn_add_label).setOnClickListener(
				new OnClickListener() {

					@Override
					public void onClick(View v) {
						// Switches taps into label mode. It lasts until showNavigation sets
						// mStatus back to 0.
						mStatus = MENU_ADD_LABEL;
						labelDialog.dismiss();
					}
				});
		labelDialog.findViewById(R.id.btn_delete_label).setOnClickListener(
				new OnClickListener() {

					@Override
					public void onClick(View v) {
						clearLabel();
					}
				});
		labelDialog.findViewById(R.id.btn_hide_label).setOnClickListener(
				new OnClickListener() {

					@Override
					public void onClick(View v) {
						hideLabel();
					}
				});
		actionMenu.setVisibility(View.GONE);
		labelDialog.show();
	}

	/**
	 * Inner, not static, so item clicks can reach the fragment's map, theme dialog and heat
	 * button.
	 */
	class ThemeAdapter extends RecyclerView.Adapter<ThemeAdapter.ViewHolder> {

		private LayoutInflater mLayoutInflater;

		public ThemeAdapter(Context context) {
			mLayoutInflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		}

		/**
		 * imageIds, texts and themes are parallel arrays of eight entries indexed by adapter
		 * position. The item count comes from texts, so all three must stay the same length.
		 */
		private int[] imageIds = { R.drawable.theme_orange,
				R.drawable.theme_green, R.drawable.theme_blue,
				R.drawable.theme_red, R.drawable.theme_yellow,
				R.drawable.theme_sun, R.drawable.theme_moon,
				R.drawable.theme_new_year };

		private String[] texts = { "金秋", "森林", "海洋", "樱花", "阳光", "糖果", "黑夜",
				"春节", };
		/**
		 * Each code names both a folder and a file in the theme directory, as in
		 * themeDir/_1001/_1001.theme.
		 */
		public String[] themes = { "_1001", "_1002", "_1003", "_1004", "_1005",
				"_2001", "_2002", "_3001" };

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public int getItemCount() {
			return texts.length;
		}

		@Override
		public void onBindViewHolder(ViewHolder viewHolder, final int i) {
			// The position indexes texts and imageIds directly, which relies on those arrays
			// matching getItemCount.
			viewHolder.imageButton.setText(texts[i]);
			viewHolder.imageButton.setImageViewResource(imageIds[i]);
		}

		@Override
		public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
			View view = mLayoutInflater.inflate(R.layout.item_theme, viewGroup,
					false);
			ViewHolder viewHolder = new ViewHolder(view);
			viewHolder.imageButton = (VerticalImageButton) view
					.findViewById(R.id.button);

			return viewHolder;
		}

		public class ViewHolder extends RecyclerView.ViewHolder {

			VerticalImageButton imageButton;

			public ViewHolder(View view) {
				super(view);
				view.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						// The dialog closes first, then the theme file for the tapped position is
						// loaded.
						themeDialog.dismiss();
						String destFileName = FileUtils
								.getThemeDir(getActivity())
								+ File.separator
								+ themes[getPosition()]
								+ File.separator
								+ themes[getPosition()] + ".theme";
						mFMMap.loadThemeByPath(destFileName);
						// After a theme loads, the heat button goes back to off. Its tag and icon
						// are reset, but any heat map already applied is not removed.
						btHeat.setTag(false);
						btHeat.setBackgroundResource(R.drawable.heat_n);
						mFMMap.updateMap();
					}
				});
			}
		}

	}
}
