/*
 * Hosts an indoor map screen: onCreate wires the title bar, floating menu and map view, then opens
 * a map file from the app's map directory, and once the map reports a successful init,
 * initMapConfig builds per-floor facility, model and label layers, the floor switcher, and the
 * route and search analysers. Tapping a model opens a shop dialog whose start and end buttons fill
 * mStartModel and mEndModel and open the navigation dialog; FuzzySearchActivity results returned
 * through onActivityResult fill the same fields. anlyzeNavi asks the navigation analyser for the
 * shortest route and draws it on the shared line layer, setting mEnableNav so callers know to run
 * clear() before picking new endpoints. mStatus gates taps: 0 lets model taps open the shop
 * dialog, and 1 makes plain map taps drop label markers. The heat and facility buttons keep their
 * on/off state in their view tag, which initMapConfig seeds to false.
 */
package com.norbetor.android.beijing.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.norbetor.android.analysis.navi.FMNaviAnalyser;
import com.norbetor.android.analysis.navi.FMNaviResult;
import com.norbetor.android.analysis.search.FMSearchAnalyser;
import com.norbetor.android.beijing.activity.base.BaseFragmentActivity;
import com.norbetor.android.beijing.entity.Floor;
import com.norbetor.android.beijing.entity.Model;
import com.norbetor.android.beijing.utils.ActivityUtils;
import com.norbetor.android.beijing.utils.ClickFilter;
import com.norbetor.android.beijing.utils.DialogUtils;
import com.norbetor.android.beijing.utils.FileUtils;
import com.norbetor.android.beijing.utils.ModelUtils;
import com.norbetor.android.beijing.utils.ToastUtils;
import com.norbetor.android.beijing.widget.ClearTextView;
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
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Random;

public class MapActivity extends BaseFragmentActivity implements
		OnFMMapInitListener, OnFMMapClickListener ,View.OnClickListener{

	/**
	 * Map file names. openMapByPath builds both the folder name and the file name from the
	 * selected entry, and switchToMap picks the other index by comparing the current id with entry
	 * 0.
	 */
	public static String[] mBuildings = new String[] { "10567.allin.fmap",
			"10567.allin.fmap" };

	// 当前地图ID
	private int mCurrentMap = 0;
	// 点击地图当前状态
	int mStatus = 0;

	// 地图展示控制
	public static FMMapInfo mFMSceneInfo;
	/**
	 * Shared with other screens through static access; it holds the file name chosen from
	 * mBuildings, not a numeric id.
	 */
	public static String mBuildingId;
	/**
	 * Static handle to the open map; release() destroys it and sets it to null.
	 */
	static FMMap mFMMap;
	// 楼层个数
	public static int mGroupSize;

	// 地图多层切换
	SwitchFloorView mFloorMarkView;
	// 当前楼层索引
	private int mCurrentFloor;
	// 各楼层标注图层
	private HashMap<Integer,FMImageLayer> mFMImageLayers = new HashMap<>();
	// 楼层模型图层
	private FMModelLayer[] mFMModelLayers;
	/**
	 * The model last tapped on the map or returned from a search; clear() only drops this
	 * reference.
	 */
	private FMModel mPickModel;
	// 设施图层
	FMFacilityLayer[] mFMFacilityLayers;
	private FMMapView mapView;
	// 地图标题
	private String mBuildingName;
	// 路线分析图层
	FMLineLayer mFMLineLayer;
	// 搜索分析
	public static FMSearchAnalyser mSearchAnalyser;
	// 路线分析
	FMNaviAnalyser mFMNaviAnalyser;

	public static final int MENU_PICK_MAP = 0;// 选取地图
	public static final int MENU_ADD_LABEL = 1;// 添加Marker标注

	/**
	 * True only after anlyzeNavi has drawn a route. clear() resets it, and the dialogs check it so
	 * an old route is wiped before new endpoints are set.
	 */
	boolean mEnableNav;
	boolean markerActive;
	boolean naviActive;
	boolean panoramaActive;
	/**
	 * Loading overlay: shown from creation, hidden at the end of initMapConfig, and shown again by
	 * switchToMap while the other map loads.
	 */
	private View mLayoutLoad;
	LoadingView mLoadView;

	/**
	 * Built by heatMap() and released either there before a rebuild or in releaseHeatMap.
	 */
	private FMHeatMap heatMap;
	/**
	 * The floor group the heat map is applied to; non-null means a heat map is currently attached
	 * to the map.
	 */
	FMGroup group;
	/**
	 * Bounds read in initMapConfig, used by randomMapCoord to place heat factors inside the map.
	 */
	private FMMapExtent mMapExtent;
	private Random rd;

	/**
	 * Colour stops for the heat map, used in order: index i becomes the stop at 0.2 * i, so the
	 * six colours span 0.0 to 1.0.
	 */
	int[] mColors = new int[]{Color.GRAY, Color.YELLOW, Color.CYAN, Color.GREEN, Color.BLUE, Color.RED};

	FMMapCoord[] locationCoords = new FMMapCoord[]{
			new FMMapCoord(12939116.5273507, 4853130.77424041, 0),
			new FMMapCoord(12938859.8475761, 4853165.09271968, 0)
	};
	//--------------UI---------------
	FloatingActionsMenu actionMenu;
	/**
	 * Menu entry that opens the navigation dialog through onClick.
	 */
	FloatingActionButton btPathCalu;
	FloatingActionButton btTheme;
	/**
	 * Hidden at start-up; when visible, it opens FuzzySearchActivity with REQUEST_SHOP.
	 */
	private ImageButton btnMapSearch;
	/**
	 * Each dialog is created on first use and then reused, while its listeners are bound again
	 * every time it is shown.
	 */
	private Dialog navDialog;
	private Dialog themeDialog;
	private Dialog shopDialog;
	private Dialog labelDialog;

	/**
	 * The tag of this button holds a Boolean visibility flag read by setHeatVisibility; the
	 * facilities button below works the same way.
	 */
	private FloatingActionButton btHeat;
	private FloatingActionButton btFacilities;

	/**
	 * The order matters: the colours and the title are read before the views use them, and the map
	 * is opened last because its init callback touches the menu buttons and the loading view set
	 * up here.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_map);
		// Text colours for the shop dialog: black for a named shop, gray for the placeholder name.
		black = getResources().getColor(R.color.color_black);
		gray = getResources().getColor(R.color.color_gray_text);

		getParamsFromIntent();
		initializedViews();
		initializedMap();
	}

	private void initializedViews() {
		initializedActionBar();
		initializedMenu();
	}

	/**
	 * Sets the title, hooks the map-switch button to onClick, prepares the search button and
	 * starts the loading animation that initMapConfig later stops.
	 */
	private void initializedActionBar() {
		TextView textView = (TextView) findViewById(R.id.tv_map_title);
		textView.setText(mBuildingName);
		findViewById(R.id.map_switch).setOnClickListener(this);

		btnMapSearch = (ImageButton) findViewById(R.id.bt_map_search);
		btnMapSearch.setVisibility(View.GONE);
		btnMapSearch.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The building file name is passed as the "bid" extra so the search screen gets
				// the current map.
				Intent intent = new Intent(activity,
						FuzzySearchActivity.class);
				intent.putExtra("bid", mBuildingId);
				// The picked model comes back through onActivityResult under REQUEST_SHOP and
				// opens the shop dialog.
				startActivityForResult(intent, REQUEST_SHOP);
			}
		});

		// 加载动画
		mLayoutLoad = findViewById(R.id.layout_load);
		// The animation runs until the map reports success in initMapConfig.
		mLoadView = (LoadingView) findViewById(R.id.loadView);
		mLoadView.initAnimation();
		mLoadView.startAnimation();
	}

	/**
	 * Both listeners are registered before the map is opened, so the init callback and tap events
	 * reach this activity.
	 */
	private void initializedMap() {
		mapView = (FMMapView) findViewById(R.id.map_view);
		mFMMap = mapView.getFMMap();
		mFMMap.setOnFMMapInitListener(this);
		mFMMap.setOnFMMapClickListener(this);

		// Start-up always opens the first entry of mBuildings.
		mCurrentMap = 0;
		mBuildingId = mBuildings[mCurrentMap];

		openMapByPath();
	}

	/**
	 * Example: for "10567.allin.fmap" the path is <mapDir>/10567.allin/10567.allin.fmap. replace
	 * removes every ".fmap" in the name, not only the suffix.
	 */
	void openMapByPath() {
		String mapPath = FileUtils.getMapDir(this) + File.separator
				+ mBuildingId.replace(".fmap", "") + File.separator + mBuildingId;
		mFMMap.openMapByPath(mapPath);
	}

	/*********************************路径分析***********************************************/
	private FMImageLayer mlForNaviStart;
	private FMImageLayer mlForNaviEnd;

	private int black;
	private int gray;


	/**
	 * Request codes for FuzzySearchActivity; onActivityResult dispatches on them to set the start,
	 * set the end or show the shop dialog.
	 */
	public static final int REQUEST_START = 600;
	public static final int REQUEST_END = 601;
	public static final int REQUEST_SHOP = 602;

	/**
	 * Route endpoints. clear() deselects their map models by fid and sets both to null.
	 */
	Model mStartModel;
	Model mEndModel;

	/**
	 * Resets mStatus to 0, which ends label mode so model taps open the shop dialog again. If a
	 * route is drawn, clear() removes it together with both endpoints, so the fields then open
	 * empty.
	 */
	private void showNavigation() {
		mStatus = 0;
		if(mEnableNav){
			clear();
		}
		if (navDialog == null) {
			navDialog = DialogUtils.getDialog(this,
					R.layout.dialog_navigation);
		}
		final ClearTextView txtStart = (ClearTextView) navDialog
				.findViewById(R.id.txt_start);
		final ClearTextView txtEnd = (ClearTextView) navDialog
				.findViewById(R.id.txt_end);
		ImageButton btnCancel = (ImageButton) navDialog
				.findViewById(R.id.btn_cancel);
		ImageButton btnNavi = (ImageButton) navDialog
				.findViewById(R.id.btn_navigation);
		ImageButton btnSwap = (ImageButton) navDialog
				.findViewById(R.id.btn_swap);
		// The action menu is hidden while the dialog is up and restored when it closes.
		navDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
			@Override
			public void onDismiss(DialogInterface dialog) {
				actionMenu.setVisibility(View.VISIBLE);
			}
		});
		// Swaps through clones. Each side is overwritten only by a non-null value: with only start
		// A set, the start keeps A and the end also becomes A.
		btnSwap.setOnClickListener(new View.OnClickListener() {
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

				// Redraws the start and end markers at their new positions after the swap.
				drawNaviMarker();
			}
		});
		// Clearing the text only drops the model reference; the marker drawn for it stays until
		// the next drawNaviMarker or clear.
		txtStart.setOnClearTextListener(new ClearTextView.OnClearTextListener(){
			@Override
			public void onClearText() {
				mStartModel = null;
			}
		});
		// The pick returns via onActivityResult under REQUEST_START, which stores the model and
		// calls showNavigation again to refresh the fields.
		txtStart.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ActivityUtils.switchToForResult(activity, FuzzySearchActivity.class, REQUEST_START);
			}
		});
		txtEnd.setOnClearTextListener(new ClearTextView.OnClearTextListener(){
			@Override
			public void onClearText() {
				mEndModel = null;
			}
		});
		txtEnd.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ActivityUtils.switchToForResult(activity, FuzzySearchActivity.class, REQUEST_END);
			}
		});

		// A route is computed only when both endpoints are set; otherwise a toast asks for them.
		btnNavi.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if(mStartModel!=null && mEndModel!=null){
					anlyzeNavi(mStartModel,mEndModel);
				} else {
					ToastUtils.showToast(activity, "请选择起点或者终点!");
				}
			}
		});

		// Cancel wipes the route, both endpoints and their markers before closing.
		btnCancel.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				clear();
				navDialog.dismiss();
			}
		});

		// Markers for whichever endpoints are already set are drawn before the dialog shows.
		drawNaviMarker();

		// The text mirrors the current models; a null model empties the field.
		if(mStartModel!=null){
			txtStart.setText(mStartModel.name);
		} else {
			txtStart.setText(null);
		}
		if(mEndModel!=null){
			txtEnd.setText(mEndModel.name);
		} else {
			txtEnd.setText(null);
		}

		actionMenu.setVisibility(View.GONE);
		navDialog.show();
	}



	/**
	 * Expanding or collapsing swaps the menu button background and the isAll flag, then
	 * requestLayout re-measures the menu.
	 */
	private void initializedMenu() {
		actionMenu = (FloatingActionsMenu) findViewById(R.id.map_menu);
		actionMenu.setOnFloatingActionsMenuUpdateListener(new FloatingActionsMenu.OnFloatingActionsMenuUpdateListener() {
			@Override
			public void onMenuExpanded() {
				actionMenu.getMenuButton().setBackgroundResource(R.drawable.menu_open);
				actionMenu.isAll = true;
				actionMenu.requestLayout();//重绘界面
			}

			@Override
			public void onMenuCollapsed() {
				actionMenu.getMenuButton().setBackgroundResource(R.drawable.bt_menu_bg);
				actionMenu.isAll = false;
				actionMenu.requestLayout();//重绘界面
			}
		});

		btPathCalu = (FloatingActionButton) findViewById(R.id.map_menu_nav);
		btPathCalu.setOnClickListener(this);
		btTheme = (FloatingActionButton) findViewById(R.id.map_menu_theme);
		btTheme.setOnClickListener(this);

		// The tags these two buttons need are set in initMapConfig, not here.
		btHeat=(FloatingActionButton)findViewById(R.id.map_menu_heat);
		btHeat.setOnClickListener(this);
		btFacilities=(FloatingActionButton)findViewById(R.id.map_menu_facilities);
		btFacilities.setOnClickListener(this);

	}

	// 标题取应用名称
	private void getParamsFromIntent() {
		mBuildingName = getResources().getString(R.string.app_name);
	}

	@Override
	public void onMapInitFailure(String path, int errCode) {
	}

	/**
	 * Runs from onMapInitSuccess after each open, including after switchToMap. The facility and
	 * model layer arrays are indexed by position in getGroups(), while mFMImageLayers is keyed by
	 * groupId, so code must use the matching key type.
	 */
	private void initMapConfig() {

		// 默认不展示热力图
		btHeat.setTag(false);
		btHeat.setBackgroundResource(R.drawable.heat_n);

		// 默认不展示设施图层
		btFacilities.setTag(false);
		btFacilities.setBackgroundResource(R.drawable.facilities_n);

		// 多层切换和多层主题
		mFMSceneInfo = mFMMap.getFMMapInfo();
		// The number of floors sizes both layer arrays and the floor list below.
		mGroupSize = mFMSceneInfo.getGroups().size();
		rd = new Random();

		// 初始化路径分析
		mFMNaviAnalyser = FMNaviAnalyser.init(mFMMap);
		mMapExtent = mFMMap.getFMMapExtent();

		// Single line layer that holds every drawn route; clear() empties it.
		mFMLineLayer = mFMMap.getFMLayerProxy().getFMLineLayer();
		mFMLineLayer.setVisible(true);
		mFMMap.addLayer(mFMLineLayer);

		mSearchAnalyser = FMSearchAnalyser.init(mFMMap);
		mFMFacilityLayers = new FMFacilityLayer[mGroupSize];
		mFMModelLayers = new FMModelLayer[mGroupSize];
		// i is the floor index; groupId is the map's own floor id that the layer proxy looks up.
		for (int i = 0; i < mGroupSize; i++) {
			final int groupId = mFMSceneInfo.getGroups().get(i).getGroupId();
			mFMFacilityLayers[i] = mFMMap.getFMLayerProxy()
					.getFMFacilityLayer(groupId);
			// Hidden so the facility layers match the false tag set above.
			mFMFacilityLayers[i].setVisible(false);

			mFMModelLayers[i] = mFMMap.getFMLayerProxy().getFMModelLayer(
					groupId);
			mFMModelLayers[i].setVisible(true);
			// In state 0 a model tap keeps the model and opens its shop dialog, returning true to
			// mark the tap handled; in label mode it returns false and does nothing.
			mFMModelLayers[i].setOnFMNodeListener(new OnFMNodeListener() {

				@Override
				public boolean onLongPress(FMNode node) {
					return false;
				}

				@Override
				public boolean onClick(FMNode node) {
					boolean result = false;
					if(mStatus==0) {
						mPickModel = (FMModel) node;
						mFMMap.updateMap();
						showShopDialog(ModelUtils.buildModel(mPickModel));
						result = true;
					}
					return result;
				}
			});


			// One label layer per floor, keyed by groupId because addLabelMarker looks it up by
			// the group id of the picked point.
			FMImageLayer imageLayer = new FMImageLayer(mFMMap, groupId);
			imageLayer.setVisible(true);
			mFMMap.addLayer(imageLayer);
			mFMImageLayers.put(groupId, imageLayer);
		}

		mFloorMarkView = (SwitchFloorView) findViewById(R.id.map_switchfloor);
		// switchMode rebuilds the display for all floors or only the current one. switchFloor in
		// multi mode clears the route and animates focus to the chosen index; in single mode it
		// rebuilds the single-floor display.
		mFloorMarkView.setCallBackFloor(new SwitchFloorView.OnCallBackFloor() {

			@Override
			public void switchMode(boolean isMulti) {
				if (isMulti) {
					mutiDisplayFloor();
				} else {
					singleDisplayFloor();
				}
			}

			@Override
			public void switchFloor(boolean isMulti, int currFloor) {
				mCurrentFloor = currFloor;
				if (isMulti) {
					clear();
					mFMMap.setFocusAnimated(currFloor);
				} else {
					switchMode(isMulti);
				}
			}
		});

		// Floor names follow the order of getGroups(), so a floor index in the switcher equals the
		// array index used above.
		List<Floor> floors = new ArrayList<>();
		for (int i = 0; i < mGroupSize; i++) {
			Floor floor = new Floor();
			String name = mFMSceneInfo.getGroups().get(i).getGroupName();
			floor.name = name;
			floors.add(floor);
		}

		// Starts on floor index 0 and shows only that floor.
		mCurrentFloor = 0;
		mFloorMarkView.setFloors(floors);
		mFloorMarkView.init(mCurrentFloor);

		singleDisplayFloor();

		// The loading overlay is removed only here, once configuration has finished.
		mLoadView.stopAnimation();
		mLayoutLoad.setVisibility(View.GONE);
	}

	/**
	 * Shows every floor by group id and focuses the one at index mCurrentFloor; any drawn route
	 * and endpoints are cleared first.
	 */
	private void mutiDisplayFloor() {
		clear();

		int[] showFloors = new int[mGroupSize];
		for (int i = 0; i < mGroupSize; i++) {
			showFloors[i] = mFMSceneInfo.getGroups().get(i).getGroupId();
		}
		mFMMap.setMultiDisplay(showFloors, mCurrentFloor);
		mFMMap.updateMap();
	}

	/**
	 * Shows only the current floor; the focus index is 0 because the array holds just that one
	 * floor.
	 */
	private void singleDisplayFloor() {
		clear();

		int currentFloorIndex = mCurrentFloor;
		int[] showFloors = new int[] { mFMSceneInfo.getGroups()
				.get(currentFloorIndex).getGroupId() };
		mFMMap.setMultiDisplay(showFloors, 0);
		mFMMap.updateMap();
	}

	/**
	 * Clears route, labels and heat map on the current map, flips to the other mBuildings entry
	 * and opens it; initMapConfig rebuilds the layers once the new map reports success.
	 */
	void switchToMap() {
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

		openMapByPath();
	}

	/**
	 * Toggles between the 2D and 3D view modes and refreshes the map.
	 */
	private void switchViewMode() {
		boolean is2D = mFMMap.currentFMViewMode() == FMViewMode.FMVIEW_MODE_2D;
		if (is2D) {
			mFMMap.setFMViewMode(FMViewMode.FMVIEW_MODE_3D);
		} else {
			mFMMap.setFMViewMode(FMViewMode.FMVIEW_MODE_2D);
		}
		mFMMap.updateMap();
	}

	/**
	 * Only in label mode (mStatus 1) does a tap on the map place a label; a null pick result is
	 * ignored.
	 */
	@Override
	public void onMapClick(float x, float y) {
		if(mStatus==1) {
			FMPickMapCoordResult result = mFMMap.pickMapCoord(x, y);
			if (result != null) {
				addLabelMarker(result);
			}
		}
	}

	/**
	 * The label goes to the image layer of the floor the tapped point belongs to.
	 */
	void addLabelMarker(FMPickMapCoordResult result) {
		FMMapCoord coord = result.getMapCoord();

		int groupId = result.getGroupId();
		FMImageMarkerStyle imgStyle = new FMImageMarkerStyle();
		imgStyle.setImageFromRes(R.drawable.mark);
		addMarker(mFMImageLayers.get(groupId), coord, imgStyle);
	}

	/**
	 * Removes every label on every floor, then refreshes once.
	 */
	private void clearLabel() {
		if (mFMImageLayers != null) {
			for (int groupId : mFMImageLayers.keySet()) {
				FMImageLayer mMarkLayer = mFMImageLayers.get(groupId);
				mMarkLayer.removeAll();
			}
			mFMMap.updateMap();
		}
	}

	/**
	 * Flips each floor's label layer on its own visibility and refreshes after each floor.
	 */
	private void hideLabel() {
		for (int groupId : mFMImageLayers.keySet()) {
			FMImageLayer mMarkLayer = mFMImageLayers.get(groupId);
			boolean visible = mMarkLayer.isVisible();
			if (visible) {
				mMarkLayer.setVisible(false);
			} else {
				mMarkLayer.setVisible(true);
			}
			mFMMap.updateMap();
		}
	}

	/**
	 * An empty fid or an fid with no matching model on the map is ignored.
	 */
	void setFMModeSelected(String fid, boolean selected) {
		if (!TextUtils.isEmpty(fid)) {
			FMModel fmModel = mFMMap.getFMLayerProxy().queryFMModelByFid(fid);
			if (fmModel != null) {
				fmModel.setSelected(selected);
			}
		}
	}

	/**
	 * The fids are read before the endpoints are set to null, since deselecting needs them. The
	 * start and end layers are removed from the map, but the fields still point to them until
	 * drawNaviMarker replaces them.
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
		if (mFMLineLayer != null) {
			mFMLineLayer.removeAll();
		}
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
		mFMMap.updateMap();
	}

	/**
	 * Each set endpoint gets a fresh image layer on its own floor, after any previous one is
	 * emptied and removed, so only one start and one end marker exist at a time. Points are placed
	 * at height 0.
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
			FMImageMarkerStyle imgStyle = new FMImageMarkerStyle();
			imgStyle.setImageFromRes(R.drawable.start);
			addMarker(mlForNaviStart, coord, imgStyle);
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
			FMImageMarkerStyle imgStyle = new FMImageMarkerStyle();
			imgStyle.setImageFromRes(R.drawable.end);
			addMarker(mlForNaviEnd, coord, imgStyle);
		}
	}

	/**
	 * A route across floors needs multi-floor mode. Example: start on group 1 and end on group 2
	 * in single mode gives a toast and returns with nothing drawn.
	 */
	private void anlyzeNavi(Model startModel, Model endModel) {
		int startGroupId = startModel.groupId;
		int endGroupId = endModel.groupId;
		boolean isMutiMode = mFloorMarkView.isMultiMode();

		if (startGroupId != endGroupId && !isMutiMode) {
			ToastUtils.showToast(this,"请您打开多层模式再查看结果!");
			return;
		}

		FMMapCoord startCoord = new FMMapCoord(startModel.x, startModel.y, 0);
		FMMapCoord endCoord = new FMMapCoord(endModel.x, endModel.y, 0);

		// Asks for the shortest route between the two points, each on its own floor.
		int res = mFMNaviAnalyser.analyzeNavi(startGroupId, startCoord,
				endGroupId, endCoord, FMNaviAnalyser.FMNaviModule.MODULE_SHORTEST);

		// On success every result becomes one segment on its floor, and all segments go into a
		// single blue line marker of width 4.
		if (res == FMNaviAnalyser.FMRouteCalcuResult.ROUTE_SUCCESS) {
			ArrayList<FMNaviResult> list = mFMNaviAnalyser.getNaviResults();

			FMLineMarkerStyle linStyle = new FMLineMarkerStyle();
			linStyle.setFillColor(Color.BLUE);
			linStyle.setLineWidth(4);
			linStyle.setLineMode(0);
			linStyle.setLineType(0);
			FMLineMarker lineMarker = new FMLineMarker();
			lineMarker.setStyle(linStyle);
			for (FMNaviResult result : list) {
				FMSegment segment = new FMSegment(result.getGroupId(),result.getPointList());
				lineMarker.addSegment(segment);
			}
			mFMLineLayer.addMarker(lineMarker);
			list.clear();
			// Marks that a route is on screen, so the dialogs call clear() before new endpoints
			// are chosen.
			mEnableNav = true;
			mFMMap.updateMap();
		} else {
			// Result codes other than the three listed fail without a message.
			if (res == FMNaviAnalyser.FMRouteCalcuResult.ROUTE_FAILURE_NO_STAIR_FLOORS) {
				Toast.makeText(this, "没有电梯或者扶梯进行跨层导航",
						Toast.LENGTH_SHORT).show();
			} else if (res == FMNaviAnalyser.FMRouteCalcuResult.ROUTE_FAILURE_NOTSUPPORT_FLOORS) {
				Toast.makeText(this, "不支持跨层导航", Toast.LENGTH_SHORT)
						.show();
			} else if (res == FMNaviAnalyser.FMRouteCalcuResult.ROUTE_PARAM_ERROR) {
				Toast.makeText(this, "导航参数出错", Toast.LENGTH_SHORT)
						.show();
			}
		}
	}

	/**
	 * Each call refreshes the map, so adding many markers redraws the map once per marker.
	 */
	private void addMarker(FMImageLayer layer, FMMapCoord point,
			FMImageMarkerStyle imgStyle) {
		FMImageMarker marker = new FMImageMarker(point);
		marker.setStyle(imgStyle);
		layer.addMarker(marker);
		mFMMap.updateMap();
	}

	/**
	 * Destroys the map and sets the static handle to null.
	 */
	void release() {
		if (mFMMap != null) {
			mFMMap.onDestory();
			mFMMap = null;
		}
	}

	/**
	 * Detaches the heat map from its floor before releasing the heat map object.
	 */
	void releaseHeatMap() {
		if (group != null) {
			group.removeFMHeatMap();
			group = null;
		}
		if (heatMap != null) {
			heatMap.release();
			heatMap = null;
		}
	}

	/**
	 * After the default back handling, the map is destroyed and the app is exited through the
	 * activity manager.
	 */
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		release();
		mActivityManager.exitApp();
		finish();
	}

	/**
	 * Single click handler for the map switch and the menu buttons.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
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
				// 过滤过于频繁的点击
				if(!ClickFilter.filter()){
					setHeatVisibility();
				}
				break;
			case R.id.map_menu_facilities:
				setFacilityVisibility();
				break;
			default:
				break;
		}
	}
	/**
	 * Reads the current flag, applies its opposite to the facility layer of every floor, swaps the
	 * icon and stores the flipped flag.
	 */
	private void setFacilityVisibility() {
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
	 * Turning off only detaches the heat map from its group; the object is released on the next
	 * rebuild or in releaseHeatMap. Turning on builds a new random heat map.
	 */
	private void setHeatVisibility() {
		boolean isShow = (boolean) btHeat.getTag();
		if(isShow){
			if (group != null) {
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
	 * The extent widths are cut to int. Example: x from 100.5 to 350.9 gives randX 250, nextInt
	 * gives 0 to 249, so x lies in 100.5 to 349.5.
	 */
	private FMMapCoord randomMapCoord() {
		int randX = (int) (mMapExtent.getMaxX() - mMapExtent.getMinX());
		int randY = (int) (mMapExtent.getMaxY() - mMapExtent.getMinY());
		double x = rd.nextInt(randX) + mMapExtent.getMinX();
		double y = rd.nextInt(randY) + mMapExtent.getMinY();
		return new FMMapCoord(x, y, 0);
	}

	/**
	 * Releases any previous heat map, places ten factors of weight 1 at random points within the
	 * map extent, builds the texture with the mColors stops and applies it to the current floor.
	 */
	private void heatMap() {
		if (group != null) {
			group.removeFMHeatMap();
			group = null;
		}

		if (heatMap != null) {
			heatMap.release();
			heatMap = null;
		}

		ArrayList<FMHeatFactor> arrHeatFactor = new ArrayList<>();
		int factorNumber = 10;

		for (int i = 0; i < factorNumber; i++) {
			FMMapCoord coord = randomMapCoord();
			FMHeatFactor factorDistribution = new FMHeatFactor();
			factorDistribution.position = coord;
			factorDistribution.weight = 1;
			arrHeatFactor.add(factorDistribution);
		}

		// 创建热力纹理着色器
		ArrayList<FMHeatColor> colors = new ArrayList<>();
		for (int i = 0; i < mColors.length; i++) {
			colors.add(new FMHeatColor((float) (0.2 * i), mColors[i]));
		}
		heatMap = new FMHeatMap(mFMMap, arrHeatFactor, colors);

		FMGroupBorder border = new FMGroupBorder(1);
		heatMap.addBorder(border);
		heatMap.generate();

		// The floor index is turned into the map's group id before the group is looked up.
		int groupId = mFMSceneInfo.getGroups().get(mCurrentFloor).getGroupId();
		group = mFMMap.getFMGroupProxy().getFMGroup(groupId);
		group.applyFMHeatMap(heatMap);
	}

	/**
	 * Handles only RESULT_OK and expects a "model" extra. Example: route A to B drawn, user picks
	 * end C: the route is removed with A and B kept, then the end becomes C; mEnableNav is now
	 * false, so showNavigation keeps both fields.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		FMModel fmModel = null;
		if(resultCode==Activity.RESULT_OK){
			Model model = (Model) data.getSerializableExtra("model");
			if(!TextUtils.isEmpty(model.fid)) {
				fmModel = mFMMap.getFMLayerProxy().queryFMModelByFid(model.fid);
			}
			if (mEnableNav && (requestCode == REQUEST_START || requestCode == REQUEST_END)) {
				// The drawn route is removed here, keeping both points so the new pick replaces only one.
				Model keepStart = mStartModel;
				Model keepEnd = mEndModel;
				clear();
				mStartModel = keepStart;
				mEndModel = keepEnd;
			}
			// Stored for every request code, and null when the model has no fid or none matches on
			// the map.
			mPickModel = fmModel;
			switch (requestCode) {
				case REQUEST_START:
					mStartModel = model;
					showNavigation();
					break;
				case REQUEST_END:
					mEndModel = model;
					showNavigation();
					break;
				case REQUEST_SHOP:
					showShopDialog(model);
					break;
				default:
					break;
			}
		}
	}

	/**
	 * An empty name is replaced in the passed model itself, so later uses of that model show the
	 * placeholder too.
	 */
	private void showShopDialog(final Model model) {
		if(shopDialog==null) {
			shopDialog = DialogUtils.getDialog(this, R.layout.dialog_shop);
		}
		TextView txt_shop_name = (TextView) shopDialog
				.findViewById(R.id.txt_shop_name);
		if(TextUtils.isEmpty(model.name)){
			model.name = "无名称商铺";
			txt_shop_name.setTextColor(gray);
		} else {
			txt_shop_name.setTextColor(black);
		}
		txt_shop_name.setText(model.name);

		TextView txt_start = (TextView) shopDialog
				.findViewById(R.id.txt_start);
		// The dialog is closed, then the rest is posted to the main-thread handler so it runs
		// after this click returns, closing the dialog again before the endpoint is set.
		txt_start.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				shopDialog.dismiss();
				final Handler handler = new Handler();
				handler.post(new Runnable() {
					@Override
					public void run() {
						shopDialog.dismiss();
						// clear() must run before the assignment, because it sets both endpoints
						// to null.
						if(mEnableNav){//如果有路线则清空路线
							clear();
						}
						mStartModel = model;
						showNavigation();
					}
				});
			}

		});
		TextView txt_end = (TextView) shopDialog
				.findViewById(R.id.txt_end);
		txt_end.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				shopDialog.dismiss();
				if(mEnableNav){//如果有路线则清空路线
					clear();
				}
				mEndModel = model;
				showNavigation();
			}
		});
		actionMenu.setVisibility(View.GONE);
		// The menu comes back only if the navigation dialog is not showing, since the start and
		// end buttons hand over to that dialog.
		shopDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
			@Override
			public void onDismiss(DialogInterface dialog) {
				if (!(navDialog != null && navDialog.isShowing())) {
					actionMenu.setVisibility(View.VISIBLE);
				}
			}
		});
		shopDialog.show();
	}

	/**
	 * A new adapter is built on each show; the arrow buttons jump to position 0 or position 6 of
	 * the eight themes.
	 */
	private void showThemeDialog() {
		actionMenu.setVisibility(View.GONE);
		if (themeDialog == null) {
			themeDialog = DialogUtils.getDialog(this,
					R.layout.dialog_theme);
		}
		final RecyclerView recyclerView = (RecyclerView) themeDialog
				.findViewById(R.id.recycler);
		final ThemeAdapter themeAdapter = new ThemeAdapter(this);
		LinearLayoutManager manager = new LinearLayoutManager(this);
		manager.setOrientation(LinearLayoutManager.HORIZONTAL);
		recyclerView.setLayoutManager(manager);
		recyclerView.setAdapter(themeAdapter);
		themeDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {

			@Override
			public void onDismiss(DialogInterface dialog) {
				actionMenu.setVisibility(View.VISIBLE);
			}
		});

		themeDialog.findViewById(R.id.btn_left).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				recyclerView.scrollToPosition(0);
			}
		});
		themeDialog.findViewById(R.id.btn_right).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				recyclerView.scrollToPosition(6);
			}
		});
		themeDialog.show();
	}

	/**
	 * imageIds, texts and themes are parallel arrays read by the same position, and the item count
	 * comes from texts, so all three must keep the same length.
	 */
	class ThemeAdapter extends RecyclerView.Adapter<ThemeAdapter.ViewHolder> {

		private int[] imageIds = {R.drawable.theme_orange, R.drawable.theme_green,
				R.drawable.theme_blue, R.drawable.theme_red, R.drawable.theme_yellow
				, R.drawable.theme_sun, R.drawable.theme_moon, R.drawable.theme_new_year};

		private String[] texts = {"金秋","森林","海洋","樱花","阳光"
				,"糖果","黑夜","春节"};

		/**
		 * Each name is both the folder and the file name of a theme, so position 0 loads
		 * <themeDir>/_1001/_1001.theme.
		 */
		public String[] themes = {"_1001", "_1002", "_1003", "_1004", "_1005", "_2001", "_2002", "_3001"};

		private LayoutInflater mLayoutInflater;

		public ThemeAdapter(Context context) {
			mLayoutInflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		}

		/**
		 * Item ids equal positions, so they stay stable only while the arrays keep their order.
		 */
		@Override
		public long getItemId(int position) {
			return position;
		}



		@Override
		public int getItemCount() {
			return texts.length;
		}

		@Override
		public void onBindViewHolder(ViewHolder viewHolder, int position) {
			viewHolder.imageButton.setText(texts[position]);
			viewHolder.imageButton.setImageViewResource(imageIds[position]);
		}

		@Override
		public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
			View convertView = mLayoutInflater.inflate(
					R.layout.item_theme, viewGroup, false);
			ViewHolder holder = new ViewHolder(convertView);
			holder.imageButton = (VerticalImageButton) convertView.findViewById(R.id.button);
			return holder;
		}

		public class ViewHolder extends RecyclerView.ViewHolder {
			VerticalImageButton imageButton ;

			public ViewHolder(View itemView) {
				super(itemView);
				// Loads the chosen theme, then resets the heat button to its off icon and false
				// tag.
				itemView.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						themeDialog.dismiss();
						String destFileName = FileUtils
								.getThemeDir(activity)
								+ File.separator
								+ themes[getPosition()]
								+ File.separator
								+ themes[getPosition()] + ".theme";
						mFMMap.loadThemeByPath(destFileName);
						btHeat.setTag(false);
						btHeat.setBackgroundResource(R.drawable.heat_n);
						mFMMap.updateMap();
					}
				});
			}
		}
	}

	/**
	 * Add switches mStatus to 1, so later map taps place labels until showNavigation sets it back
	 * to 0; delete removes all labels and hide flips each floor's label visibility.
	 */
	private void showLabelDialog() {
		if(labelDialog==null){
			labelDialog = DialogUtils.getDialog(this,
					R.layout.dialog_label);
		}
		labelDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
			@Override
			public void onDismiss(DialogInterface dialog) {
				actionMenu.setVisibility(View.VISIBLE);
			}
		});
		labelDialog.findViewById(R.id.btn_add_label)
				.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						mStatus = 1;
						labelDialog.dismiss();
						ToastUtils.showToast(MapActivity.this,"选择商店标记!");
					}
				});
		labelDialog.findViewById(R.id.btn_delete_label)
				.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						clearLabel();
					}
				});
		labelDialog.findViewById(R.id.btn_hide_label)
				.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						hideLabel();

					}
				});
		actionMenu.setVisibility(View.GONE);
		labelDialog.show();
	}

	/**
	 * Configuration runs only after the map has loaded, on start-up and after each switchToMap.
	 */
	@Override
	public void onMapInitSuccess(String path) {
		initMapConfig();
	}
}
