/*
 * Lets the user switch receipt printing on or off, pick a paper width, and choose a Bluetooth
 * printer from the bonded devices or from ones found by a discovery scan. Choices persist in the
 * "user_info_gd_pu" preferences via SharedPrefsUtil: "print_piao" holds the on/off switch and
 * "print_size" the width. Once PrinterConnection reports success, the connected printer's address
 * and name are stored as well. initView registers a broadcast receiver for discovery events and,
 * when printing is on, calls initDeviceViews, which resets the shared static device lists, fills
 * the bonded list and starts discovery; the receiver then appends found devices. Tapping a row
 * starts a connection whose outcome comes back as a Message to one of two handlers, which store
 * the choice and redraw both lists.
 */
package com.zj.mpocket.activity;

import android.Manifest;
import android.app.Activity;
import android.app.ProgressDialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.zj.mpocket.R;
import com.zj.mpocket.base.BaseActivity;
import com.zj.mpocket.service.PrinterConnection;
import com.zj.mpocket.utils.CommonUtil;
import com.zj.mpocket.utils.LogUtil;
import com.zj.mpocket.utils.SharedPrefsUtil;
import com.zj.mpocket.utils.StringUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public class BlueDriveActivity extends BaseActivity {
    /**
     * Extra key under which the chosen address is handed back to the caller when the header's
     * right button is tapped.
     */
    public static String EXTRA_DEVICE_ADDRESS = "device_address";
    /**
     * Shows devices found by discovery; names and addresses are parallel lists read by the same
     * index, so both must keep the same length and order. The constructor keeps references to the
     * very lists the receiver appends to, so a notifyDataSetChanged is enough to show new entries.
     */
    public class FoundDeviceAdapter extends BaseAdapter {

        public FoundDeviceAdapter(List<String> addresses, List<String> names, int initialPosition) {
            this.addresses = addresses;
            this.names = names;
            this.initialPosition = initialPosition;
        }

        private List<String> names;
        private List<String> addresses;
        private int initialPosition;

        public  class ViewHolder{
            public TextView nameText;
            public ImageView iconView;
        }
        /**
         * -1 means no row is highlighted; other code in this class passes 100 for the same
         * purpose.
         */
        private int selectedPosition = -1;

        public void setSelectedPosition(int selectedPosition) {
            this.selectedPosition = selectedPosition;
        }

        @Override
        public int getCount() {
            // The row count comes from addresses, while getView reads names at the same index, so
            // a shorter names list would throw there.
            return addresses.size();
        }

        @Override
        public Object getItem(int i) {
            return addresses.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(final int i, View view, ViewGroup viewGroup) {
            final ViewHolder viewHolder;
            // Recycled rows keep their ViewHolder in the tag, so findViewById runs only when a row
            // is first inflated.
            if (view ==null){
                LayoutInflater layoutInflater = LayoutInflater.from(BlueDriveActivity.this);
                view = layoutInflater.inflate(R.layout.device_item,null);
                viewHolder = new ViewHolder();
                viewHolder.nameText = (TextView)view.findViewById(R.id.driveText);
                viewHolder.iconView = (ImageView)view.findViewById(R.id.driveImg);
                view.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) view.getTag();
            }
            viewHolder.nameText.setText(names.get(i));

            // Even and odd rows follow the same rule: only the row equal to selectedPosition is
            // selected, pressed and shows the icon. Every branch sets all three, because a
            // recycled view may still carry the state of the row it showed before.
            if (i % 2 == 0) {
                if (selectedPosition == i) {
                    view.setSelected(true);
                    view.setPressed(true);
                    viewHolder.iconView.setVisibility(View.VISIBLE);
                } else {
                    view.setSelected(false);
                    view.setPressed(false);
                    viewHolder.iconView.setVisibility(View.GONE);
                }
            } else {
                if (selectedPosition == i) {
                    view.setSelected(true);
                    view.setPressed(true);
                    viewHolder.iconView.setVisibility(View.VISIBLE);
                } else {
                    view.setSelected(false);
                    view.setPressed(false);
                    viewHolder.iconView.setVisibility(View.GONE);
                }
            }
            return view;
        }
    }


    //配对设备的listview适配器
    public class PairedDeviceAdapter extends BaseAdapter {

        /**
         * Same parallel-list contract as FoundDeviceAdapter, filled from the bonded device set and
         * matched by index.
         */
        public PairedDeviceAdapter(List<String> addresses, List<String> names, int initialPosition) {
            this.addresses = addresses;
            this.names = names;
            this.initialPosition = initialPosition;
        }

        private List<String> names;
        private List<String> addresses;
        private int initialPosition;

        public  class PairedViewHolder{
            public TextView nameText;
            public ImageView iconView;
        }
        /**
         * Rewritten inside getView for every row, so after a redraw it holds the value for the
         * last row drawn, and a value given through setSelectedPosition lasts only until the next
         * getView.
         */
        private int selectedPosition = -1;

        public void setSelectedPosition(int selectedPosition) {
            this.selectedPosition = selectedPosition;
        }

        @Override
        public int getCount() {
            return addresses.size();
        }

        @Override
        public Object getItem(int i) {
            return addresses.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(final int i, View view, ViewGroup viewGroup) {
            final PairedViewHolder viewHolder;
            if (view ==null){
                LayoutInflater layoutInflater = LayoutInflater.from(BlueDriveActivity.this);
                view = layoutInflater.inflate(R.layout.device_item,null);
                viewHolder = new PairedViewHolder();
                viewHolder.nameText = (TextView)view.findViewById(R.id.driveText);
                viewHolder.iconView = (ImageView)view.findViewById(R.id.driveImg);
                view.setTag(viewHolder);
            } else {
                viewHolder = (PairedViewHolder) view.getTag();
            }
            viewHolder.nameText.setText(names.get(i));

            //配对之后就标记成上个选中pos
            String nameSave = SharedPrefsUtil.getString2(BlueDriveActivity.this, "user_info_gd_pu", Context.MODE_PRIVATE, "blue_name_connct_save", null);
            // The highlight follows the name saved after a successful connection, not the tapped
            // row: with a saved name "P1" and names ["A","P1"], row 1 shows the icon and row 0
            // does not. A null saved name highlights nothing.
            if (nameSave != null && nameSave.equals(names.get(i))) {
                selectedPosition = i;
                view.setSelected(true);
                view.setPressed(true);
                viewHolder.iconView.setVisibility(View.VISIBLE);
            }else {
                // 100 stands for no row here, which works as long as the list has fewer than 101
                // rows.
                selectedPosition = 100;
                view.setSelected(false);
                view.setPressed(false);
                viewHolder.iconView.setVisibility(View.GONE);
            }



            // This repeats the result of the check above, since selectedPosition was just set to i
            // or 100 for this same row.
            if (i % 2 == 0) {
                if (selectedPosition == i) {
                    view.setSelected(true);
                    view.setPressed(true);
                    viewHolder.iconView.setVisibility(View.VISIBLE);
                } else {
                    view.setSelected(false);
                    view.setPressed(false);
                    viewHolder.iconView.setVisibility(View.GONE);
                }
            } else {
                if (selectedPosition == i) {
                    view.setSelected(true);
                    view.setPressed(true);
                    viewHolder.iconView.setVisibility(View.VISIBLE);
                } else {
                    view.setSelected(false);
                    view.setPressed(false);
                    viewHolder.iconView.setVisibility(View.GONE);
                }
            }
            return view;
        }
    }

    private RadioGroup printSizeGroup;

    private RadioButton littleRadio;

    private RadioButton bigRadio;

    private LinearLayout textLayout;
    /**
     * Bound in BlueDriveActivity_ViewBinding, which assigns these fields directly, so they need at
     * least package access.
     */
    @BindView(R.id.blueLin)
    LinearLayout blueLin;
    /**
     * Never assigned, so both adapters receive 0 as their initial position.
     */
    int selectedIndex;
    @BindView(R.id.checkLittle)
    TextView checkLittle;
    @BindView(R.id.checkBig)
    TextView checkBig;
    @BindView(R.id.printImg)
    ImageView printImg;

    private  LinearLayout haveTextLayout;

    @Override
    protected boolean showBackButton() {
        return true;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.bule_drive_activity;
    }

    @Override
    protected int getTitleRes() {
        return R.string.bule_print;
    }

    @Override
    protected int getMenuResId() {
        return 0;
    }

    private ArrayAdapter<String> newDevicesAdapter;
    private ArrayAdapter<String> pairedDevicesAdapter;
    private BluetoothAdapter bluetoothAdapter;
    private ListView newDevicesList;

    private List<String> deviceList;
    FoundDeviceAdapter foundAdapter;
    PairedDeviceAdapter pairedAdapter;
    /**
     * Static, so these lists are shared by every instance; initDeviceViews replaces them with
     * fresh lists, and until it first runs they are null and the receiver drops found devices.
     */
    private static List<String> foundAddresses;
    private static List<String> pairedAddresses;
    private static List<String> foundNames;
    private static List<String> pairedNames;
    /**
     * Set when a row is tapped, written to preferences by the connection handlers on success, and
     * returned to the caller by the header's right button.
     */
    private String selectedAddress;
    private String selectedName;
    private ImageView backButton;
    @Override
    protected void initView() {
        // One receiver handles both the device-found and the discovery-finished broadcasts;
        // onDestroy removes it.
        IntentFilter foundFilter = new IntentFilter(BluetoothDevice.ACTION_FOUND);
        this.registerReceiver(bluetoothReceiver, foundFilter);
        IntentFilter  finishedFilter = new IntentFilter(BluetoothAdapter.ACTION_DISCOVERY_FINISHED);
        this.registerReceiver(bluetoothReceiver, finishedFilter);
        printSizeGroup = (RadioGroup)this.findViewById(R.id.ll);
        littleRadio = (RadioButton)this.findViewById(R.id.littleButten);
        bigRadio = (RadioButton)this.findViewById(R.id.bigButten);
        textLayout = (LinearLayout) findViewById(R.id.linText);
        deviceList = new ArrayList<>();
    // The stored printing on/off switch, false when never set.
    boolean flag = SharedPrefsUtil.getBoolean2(this, "user_info_gd_pu", Context.MODE_PRIVATE, "print_piao", false);

    String printSize = SharedPrefsUtil.getString2(this, "user_info_gd_pu", Context.MODE_PRIVATE, "print_size", null);
        // No stored width, or "58", checks the small button; any other stored value checks the big
        // one.
        if(StringUtil.isBlank(printSize)){
        littleRadio.setChecked(true);
        littleRadio.setEnabled(true);
    }else{
        if(printSize.equals("58")){
            littleRadio.setChecked(true);
            littleRadio.setEnabled(true);
        }else{
            bigRadio.setChecked(true);
            bigRadio.setEnabled(true);
        }
    }
        // Fires on every check change and stores "58" or "80" for whichever button is now checked.
        printSizeGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(RadioGroup radioGroup, int i) {

            if(littleRadio.isChecked()){
                SharedPrefsUtil.putString2(BlueDriveActivity.this, "user_info_gd_pu", Context.MODE_PRIVATE, "print_size", "58");
            }
            if(bigRadio.isChecked()){
                SharedPrefsUtil.putString2(BlueDriveActivity.this, "user_info_gd_pu", Context.MODE_PRIVATE, "print_size", "80");
            }
        }
    });
                // Device lists and discovery are set up only when printing is on; otherwise they
                // wait until togglePrint switches it on.
                if(flag){
        blueLin.setVisibility(View.VISIBLE);
        initDeviceViews();
    }
        // The image's selected state mirrors the stored switch, which togglePrint relies on when
        // it flips both.
        printImg.setSelected(flag);
        printImg.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            togglePrint();
        }
    });
                // A view keeps a single click listener, so this replaces any listener set on
                // checkBig before this point. A click deselects checkLittle and toggles checkBig:
                // from both off, one click leaves only big selected and a second click leaves
                // none.
                checkBig.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if(checkLittle.isSelected()){

                checkLittle.setSelected(false);
            }
            if(checkBig.isSelected()){

                checkBig.setSelected(false);
            }else{
                checkBig.setSelected(true);
            }
        }
    });
        // Mirror of the checkBig listener: clears checkBig, then toggles checkLittle.
        checkLittle.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if(checkBig.isSelected()){
                checkBig.setSelected(false);
            }
            if(checkLittle.isSelected()){
                checkLittle.setSelected(false);
            }else{
                checkLittle.setSelected(true);
            }
        }
    });

    }

    /**
     * Runs only while the listener attached by the binding class is still set on these views; any
     * later setOnClickListener replaces it. A checkLittle click forces checkBig on and toggles
     * checkLittle, and a checkBig click changes nothing.
     */
    @OnClick({R.id.checkLittle, R.id.checkBig})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.checkLittle:
                checkBig.setSelected(true);
                checkLittle.setSelected(!checkLittle.isSelected());
                break;
            case R.id.checkBig:

                break;
        }
    }

    /**
     * Called from initView, togglePrint and onActivityResult; each call makes new lists, a new
     * PrinterConnection and a new discovery scan, so the lists hold only devices gathered since
     * the latest call.
     */
    private void initDeviceViews(){
        foundAddresses = new ArrayList<>();
        pairedAddresses = new ArrayList<>();
        foundNames = new ArrayList<>();
        pairedNames = new ArrayList<>();
        textLayout = (LinearLayout)findViewById(R.id.linText);
        haveTextLayout = (LinearLayout)findViewById(R.id.haveText);
        newDevicesAdapter = new ArrayAdapter<>(this,R.layout.device_name);
        pairedDevicesAdapter = new ArrayAdapter<>(this,R.layout.device_name);
        // The right header button closes the screen and passes back the last tapped address, or
        // null if no row was tapped.
        this.findViewById(R.id.header_right).setOnClickListener(
                new View.OnClickListener(){
                    @Override
                    public void onClick(View view){
                        Intent intent = new Intent();
                        intent.putExtra(EXTRA_DEVICE_ADDRESS, selectedAddress);
                        BlueDriveActivity.this.setResult(Activity.RESULT_OK, intent);
                        finish();

                        LogUtil.error(">>>>>>>>>>>>0000>>"+selectedAddress );
                    }
                }
        );

        // Both fields get the default adapter; the receiver and tap handlers use defaultAdapter,
        // while doDiscovery uses bluetoothAdapter.
        defaultAdapter = BluetoothAdapter.getDefaultAdapter();
        // A row tap replaces this connector with a new one, so this instance serves only until the
        // first tap.
        connector = new PrinterConnection(this, pairedConnectHandler);
        bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        Set<BluetoothDevice> pairedDevices = bluetoothAdapter.getBondedDevices();
        // Discovery starts before the lists are filled; found devices arrive later through
        // bluetoothReceiver, which needs foundNames and foundAddresses created above.
        doDiscovery();
        ListView pairedListView = (ListView)findViewById(R.id.paired_devices);
        // With no bonded devices no paired adapter or tap handler is attached, and pairedAdapter
        // keeps whatever value it had.
        if(pairedDevices.size()>0) {
           findViewById(R.id.title_paired_devices).setVisibility(View.VISIBLE);
            // Names and addresses are appended together so their indexes match; getName can return
            // null, and such a name is stored as is.
            for(BluetoothDevice device: pairedDevices){
                pairedAddresses.add(device.getAddress());
                pairedNames.add(device.getName());
            }

            pairedAdapter = new PairedDeviceAdapter(pairedAddresses, pairedNames, selectedIndex);
            ListView pairedDevicesView = (ListView) this.findViewById(R.id.paired_devices);
            pairedDevicesView.setAdapter(pairedAdapter);
            SharedPrefsUtil.getString2(BlueDriveActivity.this, "user_info_gd_pu", Context.MODE_PRIVATE, "blue_name_connct_save", null);
            pairedDevicesView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

                    // Taps are refused with a toast while Bluetooth is off.
                    if(defaultAdapter.isEnabled()) {
                        selectedAddress = pairedAddresses.get(i);
                        pairedAdapter.setSelectedPosition(i);
                        pairedAdapter.notifyDataSetChanged();
                        if(foundAdapter!=null){
                            // 100 clears the found list's highlight, so only one list shows a
                            // choice.
                            foundAdapter.setSelectedPosition(100);
                            foundAdapter.notifyDataSetChanged();
                        }


                        selectedName = pairedNames.get(i);
                        // The modal dialog stays until pairedConnectHandler dismisses it on
                        // success or failure.
                        progressDialog = ProgressDialog.show(BlueDriveActivity.this,
                                "请稍等...", "正在连接...", true);
                        // A fresh connection object per tap, wired to pairedConnectHandler so the
                        // result is handled for the paired list.
                        connector = new PrinterConnection(BlueDriveActivity.this, pairedConnectHandler);
                        BluetoothDevice remoteDevice = defaultAdapter.getRemoteDevice(selectedAddress);
                        connector.connect(remoteDevice);

                    } else{
                        CommonUtil.showToastMessageDiss(BlueDriveActivity.this, "请先连接蓝牙");
                    }

                }
            });




        }


        backButton = (ImageView) findViewById(R.id.header_left);

        // The back arrow only finishes, without setting a result.
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // These replace the listeners set in initView, so after this runs each box toggles on its
        // own without clearing the other.
        checkLittle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                checkLittle.setSelected(!checkLittle.isSelected());
            }
        });
        checkBig.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                checkBig.setSelected(!checkBig.isSelected());
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // From API 23 the coarse location permission is asked for on each resume until granted; on
        // those versions Android delivers discovery results only with location permission.
        if(Build.VERSION.SDK_INT>=23){

            if(ContextCompat.checkSelfPermission(this,
                    Manifest.permission.ACCESS_COARSE_LOCATION)!= PackageManager.PERMISSION_GRANTED){
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_COARSE_LOCATION}, 10);
            }
        }
    }

    @Override
    public void onStart() {
        super.onStart();

        // Runs each time the screen becomes visible; with Bluetooth off the system enable dialog
        // is launched with request code 2, handled in onActivityResult.
        defaultAdapter = BluetoothAdapter.getDefaultAdapter();
        if(!defaultAdapter.isEnabled()) {
            Intent localIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
            startActivityForResult(localIntent, 2);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Lists are built only after the user has enabled Bluetooth through that dialog and
        // printing is switched on.
        if (requestCode == 2 && resultCode == Activity.RESULT_OK && printImg.isSelected()) {
            initDeviceViews();
        }
    }
    @Override
    protected void onDestroy(){
        super.onDestroy();
        // Removes the receiver registered in initView.
        this.unregisterReceiver(this.bluetoothReceiver);
    }

    private void doDiscovery() {
        Log.d("DeviceListActivity", "doDiscovery()");
        // Shows the title-bar spinner, which the receiver hides when discovery finishes.
        this.setProgressBarIndeterminateVisibility(true);

        this.findViewById(R.id.title_new_devices).setVisibility(View.VISIBLE);
        // A scan already running is cancelled first, so startDiscovery begins a fresh one.
        if(this.bluetoothAdapter.isDiscovering()) {
            this.bluetoothAdapter.cancelDiscovery();
        }

        this.bluetoothAdapter.startDiscovery();
    }


/**
 * Shown by a row tap and dismissed by either connection handler.
 */
private ProgressDialog progressDialog = null;
private BluetoothAdapter defaultAdapter = null;
PrinterConnection connector = null;

/**
 * Row last tapped in the found list, read by foundConnectHandler.
 */
int clickedPosition;
View selectedView;
private final BroadcastReceiver bluetoothReceiver = new BroadcastReceiver() {
    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (BluetoothDevice.ACTION_FOUND.equals(action)) {
            // Before initDeviceViews has created the lists, found devices are dropped.
            if (foundNames == null || foundAddresses == null) {
                return;
            }
            BluetoothDevice foundDevice = (BluetoothDevice) intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);

            // Skips devices whose bond state is 12, devices with no name, and names already
            // listed; duplicates are judged by name, so two devices with the same name appear
            // once.
            if(foundDevice.getBondState() != 12 && foundDevice.getName() != null && !foundNames.contains(foundDevice.getName())) {
                foundAddresses.add(foundDevice.getAddress());
                foundNames.add(foundDevice.getName());
            }

            // The old adapter is refreshed, then a new adapter over the same lists replaces it,
            // and the tap handler is set again on every found event.
            if(foundAdapter != null) {
                foundAdapter.notifyDataSetChanged();
            }

            foundAdapter = new FoundDeviceAdapter(foundAddresses, foundNames, selectedIndex);
            newDevicesList = (ListView)BlueDriveActivity.this.findViewById(R.id.new_devices);
            newDevicesList.setAdapter(foundAdapter);
            newDevicesList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                    // Same flow as a paired tap, but connecting through foundConnectHandler and
                    // remembering the row in clickedPosition.
                    if(defaultAdapter.isEnabled()) {
                        connector = new PrinterConnection(BlueDriveActivity.this, foundConnectHandler);
                        clickedPosition = i;
                        if(pairedAdapter != null) {
                            pairedAdapter.setSelectedPosition(100);
                            pairedAdapter.notifyDataSetChanged();
                        }

                        foundAdapter.notifyDataSetChanged();
                        selectedAddress = (String) foundAddresses.get(i);
                        selectedName = (String) foundNames.get(i);
                        progressDialog = ProgressDialog.show(BlueDriveActivity.this,
                                "请稍等...", "正在连接...", true);
                        selectedView = LayoutInflater.from(BlueDriveActivity.this).inflate(R.layout.device_item, null);
                        TextView nameView = (TextView) selectedView.findViewById(R.id.driveText);
                        nameView.setText(foundNames.get(i));
                        BluetoothDevice remoteDevice = defaultAdapter.getRemoteDevice(selectedAddress);
                        connector.connect(remoteDevice);

                    } else{
                        CommonUtil.showToastMessageDiss(BlueDriveActivity.this, "请先连接蓝牙");
                    }


                }
            });


        } else if (BluetoothAdapter.ACTION_DISCOVERY_FINISHED.equals(action)) {

                 // Hides the title-bar spinner shown by doDiscovery.
                 BlueDriveActivity.this.setProgressBarIndeterminateVisibility(false);


        }
    }
};


/**
 * Receives connection results for a paired-list tap. Only what == 1 is handled: arg1 of 0 or 1 is
 * treated as failure and 3 as connected, while other values do nothing and leave the dialog open.
 */
private final Handler pairedConnectHandler = new Handler(){
    public void handleMessage(Message msg){
        if(msg.what == 1){
            switch(msg.arg1){
                case 0:
                case 1:
                    CommonUtil.showToastMessageDiss(BlueDriveActivity.this, "连接失败");
                    progressDialog.dismiss();
                    break;
                case 3:{
                    progressDialog.dismiss();
                    CommonUtil.showToastMessageDiss(BlueDriveActivity.this, "已连接");

                    textLayout.removeAllViews();
                    // Saving the name is what lets PairedDeviceAdapter highlight that row on the
                    // redraw below; the address is saved beside it under its own key.
                    SharedPrefsUtil.putString2(BlueDriveActivity.this, "user_info_gd_pu", Context.MODE_PRIVATE, "blue_name_address_connct", selectedAddress);
                    SharedPrefsUtil.putString2(BlueDriveActivity.this, "user_info_gd_pu", Context.MODE_PRIVATE, "blue_name_connct_save", selectedName);
                    if(pairedAdapter!=null) {
                        // Resetting to 100 and redrawing lets PairedDeviceAdapter pick the row
                        // again from the saved name, and the found list loses any highlight.
                        pairedAdapter.setSelectedPosition(100);
                        pairedAdapter.notifyDataSetChanged();
                    }
                    if(foundAdapter!=null) {
                        foundAdapter.setSelectedPosition(100);
                        foundAdapter.notifyDataSetChanged();
                    }
                    break;
                }
            }

        }
    }
};

/**
 * Same message codes and steps as pairedConnectHandler, for taps on the found list.
 */
private final Handler foundConnectHandler = new Handler(){



    public void handleMessage(Message msg){
        if(msg.what == 1){
            switch(msg.arg1){
                case 0:
                case 1:
                    CommonUtil.showToastMessageDiss(BlueDriveActivity.this, "连接失败");
                    progressDialog.dismiss();
                    break;
                case 3:{
                    progressDialog.dismiss();
                    CommonUtil.showToastMessageDiss(BlueDriveActivity.this, "已连接");
                    textLayout.removeAllViews();
                    SharedPrefsUtil.putString2(BlueDriveActivity.this, "user_info_gd_pu", Context.MODE_PRIVATE, "blue_name_address_connct", selectedAddress);
                    SharedPrefsUtil.putString2(BlueDriveActivity.this, "user_info_gd_pu", Context.MODE_PRIVATE, "blue_name_connct_save", selectedName);
                    if(pairedAdapter!=null) {
                        pairedAdapter.setSelectedPosition(100);
                        pairedAdapter.notifyDataSetChanged();
                    }
                    if(foundAdapter!=null) {

                        // The second call overrides the first, so no found row is left highlighted
                        // after the redraw.
                        foundAdapter.setSelectedPosition(clickedPosition);
                        foundAdapter.setSelectedPosition(100);
                        foundAdapter.notifyDataSetChanged();

                    }

                    break;
                }
            }

        }
    }
};


/**
 * Flips printing on or off based on the stored flag rather than the image state; the two agree
 * because initView sets the image from the flag.
 */
private void togglePrint() {
    boolean flag1 = SharedPrefsUtil.getBoolean2(BlueDriveActivity.this, "user_info_gd_pu", Context.MODE_PRIVATE, "print_piao", false);
    if(flag1) {
        // Turning printing off also forgets the saved printer, so no paired row is highlighted
        // next time.
        SharedPrefsUtil.putString2(BlueDriveActivity.this, "user_info_gd_pu", Context.MODE_PRIVATE, "blue_name_address_connct", null);
        SharedPrefsUtil.putString2(BlueDriveActivity.this, "user_info_gd_pu", Context.MODE_PRIVATE, "blue_name_connct_save", null);
        blueLin.setVisibility(View.GONE);
        printImg.setSelected(!printImg.isSelected());
        boolean b = printImg.isSelected();

        SharedPrefsUtil.putBoolean2(BlueDriveActivity.this, "user_info_gd_pu", Context.MODE_PRIVATE, "print_piao", b);
    } else {
        printImg.setSelected(!printImg.isSelected());
        blueLin.setVisibility(View.VISIBLE);
        // Turning printing on rebuilds the device lists and restarts discovery.
        BlueDriveActivity.this.initDeviceViews();
        boolean b = printImg.isSelected();
        SharedPrefsUtil.putBoolean2(BlueDriveActivity.this, "user_info_gd_pu", Context.MODE_PRIVATE, "print_piao", b);
    }
}

}
