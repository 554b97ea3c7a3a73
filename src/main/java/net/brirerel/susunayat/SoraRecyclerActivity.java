/*
 * Shows every surah split into groups of consecutive ayat ranges, and hosts the menu for settings,
 * reports, privacy policy, sharing and about. Three values live in this activity's private
 * preferences: STARTSURAT picks the surah order, RANGE the group size and ISRATE whether the rate
 * button was used. onCreate loads them, prepares and opens the database, then builds the groups
 * with buildPages into a ParentChildAdapter. The settings dialog saves new values and rebuilds the
 * adapter, the back key goes through an exit dialog, and openAyatList starts AyatListActivity for
 * one chosen range.
 */
package net.brirerel.susunayat;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.analytics.FirebaseAnalytics;

import net.brirerel.susunayat.model.Surah;

import java.util.ArrayList;

public class SoraRecyclerActivity extends AppCompatActivity {

	private RecyclerView recyclerView;
	DatabaseHelper dbHelper;
	SQLiteDatabase database;
	ParentChildAdapter adapter;
	ArrayList<Surah> surahs = new ArrayList<>();
	/**
	 * "1" lists surahs by descending id through loadSuras, while "0" lists them by ascending id.
	 */
	private String startsurat = "1";
	/**
	 * Number of ayat in each group built by buildPages; the settings dialog only accepts values of
	 * 1 or more.
	 */
	int range = 8;
	/**
	 * Stays "0" until the rate button in the exit dialog stores "1".
	 */
	private String israte = "0";
	private Context context;

	private void saveIntPreference(String key, int value){
		// getPreferences gives a file private to this activity, and commit writes it synchronously
		// before returning.
		SharedPreferences settings = getPreferences(MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();
		editor.putInt(key, value);
		editor.commit();
	}

	private void saveStringPreference(String key, String value){
		SharedPreferences settings = getPreferences(MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();
		editor.putString(key, value);
		editor.commit();
	}

	/**
	 * The defaults apply when no value has been saved yet, and they match the fields' initial
	 * values.
	 */
	private void loadPreferences(){
		SharedPreferences settings = getPreferences(MODE_PRIVATE);
		startsurat = settings.getString("STARTSURAT", "1");
		range = settings.getInt("RANGE", 8);
		israte = settings.getString("ISRATE", "0");
	}

	private void logSelectContent(){
		// Obtain the FirebaseAnalytics instance.
		FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(context);
		mFirebaseAnalytics.setUserProperty("AppName", getString(R.string.app_name));
		Bundle params = new Bundle();
		params.putString(FirebaseAnalytics.Param.ITEM_ID, "1");
		params.putString(FirebaseAnalytics.Param.ITEM_NAME, "Daftar Surat");
		params.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "page");
		mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, params);

	}

	private void initDatabase(){
		// Initialize the dbHelper and database.
		dbHelper = new DatabaseHelper(this);
		dbHelper.prepareDatabase();
		try {
			dbHelper.openDatabase();
		} catch(android.database.SQLException sqle) {
			throw sqle;
		}
		database = dbHelper.getWritableDatabase();
	}

    private ArrayList<SurahGroup> buildPages() {
		int count = 1, total=range-1 ;
		surahs.clear();
		// The field is replaced with the freshly loaded list, so any earlier list is dropped.
		surahs = startsurat.equals("1") == true ? dbHelper.loadSuras(database, "1"):dbHelper.loadSuras(database, "0");
        ArrayList<SurahGroup> groups = new ArrayList<>();
        for (Surah surah: surahs) {
         	count = 1; total = range -1;
         	ArrayList<Ayat> groupcoords = new ArrayList<>();
         	// Each group runs from s to s+range-1, and the last one is stretched to the surah's
         	// end when at most one ayah would be left over. With 20 ayat and range 8 this gives
         	// [1,8], [9,16], [17,20]; with 17 ayat it gives [1,8], [9,17]; a surah shorter than
         	// range gets one group covering all its ayat.
         	if (surah.getAyatCount() >= range) {
				for (int s = count; s < surah.getAyatCount(); s = s + range) {
					count = s;
					total = (count + range) - 1;
					if (total + 1 >= surah.getAyatCount()) {
						total = surah.getAyatCount();
					}
					Ayat coords = new Ayat(count, total);
					groupcoords.add(coords);
               	}
			}
			else {
				Ayat gcoords = new Ayat(count, surah.getAyatCount());
				groupcoords.add(gcoords);
			}
            SurahGroup node = new SurahGroup(surah, groupcoords);
            groups.add(node);
        }
        return groups;
    }

    private void shareApp(){
    	Intent sharingIntent = new Intent();
    	sharingIntent.setAction(Intent.ACTION_SEND);
    	// Sends plain text through ACTION_SEND, leaving the target app to the system.
    	sharingIntent.putExtra(Intent.EXTRA_TEXT, "Download dan install aplikasi Susun Ayat di\n https://play.google.com/store/apps/details?id=net.example.susunayat");
    	sharingIntent.setType("text/plain");
    	startActivity(sharingIntent);
    }

    private void showAboutDialog(){
		AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);

		// set title dialog
		alertDialogBuilder.setTitle("Info Aplikasi");
		String kalimat = "Aplikasi ini dibuat untuk membantu kita menghafal alquran, dikemas dalam bentuk permainan puzzle\n" +
				"Disini kita disuruh untuk menyusun ayat alquran sesuai dengan urutannya.\n" +
				"Untuk resource yang digunakan<ol>\n" +
				"<li>1. Untuk ayat Al Quran dalam aplikasi menggunakan data dari tanzil (http://www.tanzil.net).</li>" +
				"<li>2. Untuk Icon Aplikasi ambil gambar dari http:flaticon.com dengan menggunakan permium user.</li>" +
				"<li>3. Untuk sound diambil dari</li>"+
				"<ol>" +
				"<li>https://freesound.org/people/sound-author-1/sounds/253887</li>" +
				"<li>https://freesound.org/people/sound-author-2/sounds/275104</li>" +
				"<li>https://freesound.org/people/sound-author-3/sounds/370209</li>" +
				"<li>https://freesound.org/people/sound-author-4/sounds/162458</li>" +
				"<li>https://freesound.org/people/sound-author-5/sounds/362204</li>" +
				"</ol></ol><b>Jika saran dan masukan bisa email ke contact@apps.example</b>";

		// set dialog message
		alertDialogBuilder
			.setMessage(Html.fromHtml(kalimat))
			.setPositiveButton("OK", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog,int id) {
					dialog.dismiss();
				}
			});

		alertDialogBuilder.show();
    }

    private void showRateDialog() {
    	// Shown on exit once the user has rated: only a confirm-to-leave and a stay button.
    	final Dialog exitDialog = new Dialog(context, R.style.PauseDialog);
    	exitDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
    	exitDialog.setContentView(R.layout.dialogexitnorate);
    	Button btnYes = (Button) exitDialog.findViewById(R.id.btnDialogYes);
    	Button btnNo = (Button) exitDialog.findViewById(R.id.btnDialogNo);

    	btnYes.setOnClickListener(new View.OnClickListener() {
    		@Override
    		public void onClick(View v) {
    			finish();
    		}
    	});
    	btnNo.setOnClickListener(new View.OnClickListener() {
    		@Override
    		public void onClick(View v) {
    			exitDialog.dismiss();
    		}
    	});
    	exitDialog.show();
    }

    private void showExitDialog(){

		// Reloading is needed because saveStringPreference writes ISRATE without updating the
		// field, so a rate tap earlier in this session is only seen here.
		loadPreferences();
		if (israte.equals("0")) {
			final Dialog exitDialog = new Dialog(context);
			exitDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			exitDialog.setContentView(R.layout.dialogexit);

			Button btnYes = (Button) exitDialog.findViewById(R.id.btnDialogYes);
			Button btnNo = (Button) exitDialog.findViewById(R.id.btnDialogNo);
			Button btnRate = (Button) exitDialog.findViewById(R.id.btnDialogRate);

			btnYes.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					finish();
				}
			});
			btnNo.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					exitDialog.dismiss();
				}
			});

			btnRate.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					exitDialog.dismiss();
					String piname = context.getPackageName();
					try {
						// The market: link is tried first; if no app can handle it,
						// ActivityNotFoundException falls back to the web store page. ISRATE is
						// saved either way, so later exits use showRateDialog.
						startActivity(new Intent(Intent.ACTION_VIEW,
								Uri.parse("market://details?id=" + piname)));
					} catch (android.content.ActivityNotFoundException anfe) {
						startActivity(new Intent(Intent.ACTION_VIEW,
								Uri
										.parse("http://play.google.com/store/apps/details?id="
												+ piname)));
					}
					saveStringPreference("ISRATE", "1");
				}
			});
			exitDialog.show();
		}
		else{
			showRateDialog();
		}
    }

    /**
     * The extras are read by AyatListActivity under these keys: "soraid" gets the surah number and
     * "jumlahayat" its ayat count.
     */
    public void openAyatList(Surah surah, int corawal, int corakhir) {
    	// The awal and akhir extras are the first and last ayah of the chosen group, and range
    	// goes along with them; the activity starts with request code 0.
    	Intent mIntent = new Intent(this, AyatListActivity.class);
		mIntent.putExtra("soraid", surah.getSurahNumber());
		mIntent.putExtra("soraname", surah.getArabicName());
		mIntent.putExtra("awal", corawal);
		mIntent.putExtra("akhir", corakhir);
		mIntent.putExtra("jumlahayat", surah.getAyatCount());
		mIntent.putExtra("range", range);
		startActivityForResult(mIntent, 0);
    }

	/**
	 * Display sortir Settings dialog.
	 */
	public void showSettingsDialog() {
		final Dialog settingsDialog = new Dialog(context);
		settingsDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		settingsDialog.setContentView(R.layout.dialogsurat);

		// Reloading makes the radio buttons and range field show the stored values; a STARTSURAT
		// other than "0" or "1" leaves no radio button checked.
		loadPreferences();
		int checkedButton = 0;
		TextView judulDialog=(TextView) settingsDialog.findViewById(R.id.textViewDate);
		judulDialog.setText("Set Parameter");

		final EditText editTextRentang = (EditText) settingsDialog.findViewById(R.id.editTextRentang);
		final RadioGroup rgroup = (RadioGroup) settingsDialog.findViewById(R.id.radioSurat);
		Button buttonApply = (Button) settingsDialog
				.findViewById(R.id.buttonSaveDay);

		RadioButton radioSatu = (RadioButton) settingsDialog.findViewById(R.id.radioSatu);
		RadioButton radioDua = (RadioButton) settingsDialog.findViewById(R.id.radioDua);
		if (startsurat.equals("0"))  {
			checkedButton = radioSatu.getId() ;
			rgroup.check(checkedButton);
		}
		else if (startsurat.equals("1"))  {
			checkedButton = radioDua.getId() ;
			rgroup.check(checkedButton);
		}
		editTextRentang.setText(range + "");

		Button cancelButton = (Button) settingsDialog
				.findViewById(R.id.buttonCancelDay);

		// Apply button click handler
		buttonApply.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// STARTSURAT is stored as "1" only when the checked radio's text equals the
				// an_nas_al_fatiha string, and as "0" otherwise.
				String state = "0";
				// An empty field or a range below 1 only shows an error and keeps the dialog open.
				// Non-numeric input is not caught here.
				if (editTextRentang.getText().toString().equals("")) {
			      editTextRentang.setError( "Nilai End harus diisi !" );
				}
				else if (Integer.parseInt(editTextRentang.getText().toString()) < 1) {
			      editTextRentang.setError( "Nilai harus lebih dari 0 !" );
				}
				else {
					range  = Integer.parseInt (editTextRentang.getText().toString());
					int selectedid = rgroup.getCheckedRadioButtonId();
					RadioButton rb = (RadioButton) settingsDialog.findViewById(selectedid);
					if (rb.getText().equals(SoraRecyclerActivity.this.getResources().getString(R.string.an_nas_al_fatiha))) {
						state = "1";
					}
					saveStringPreference("STARTSURAT", state);
					saveIntPreference("RANGE",range);
					// After saving, the adapter is rebuilt from the new values rather than
					// notified, so the whole list is regrouped.
					loadPreferences();
					adapter = new ParentChildAdapter(buildPages(), context);
					recyclerView.setAdapter(adapter);
					settingsDialog.dismiss();
				}
			}
		});
		cancelButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				settingsDialog.dismiss();
			}
		});
		settingsDialog.show();
	}

	@Override
	public void onBackPressed() {
		// The back key never finishes the activity directly; only the exit dialogs' yes buttons
		// call finish.
		showExitDialog();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_dynamic_recycler);
		// Preferences must be loaded before buildPages reads startsurat and range, and context
		// must be set before the layout manager, the adapter and logSelectContent use it.
		loadPreferences();
		context = this;
		recyclerView = findViewById(R.id.recyclerView);
		initDatabase();
		LinearLayoutManager layoutManager = new LinearLayoutManager(context, RecyclerView.VERTICAL,false);
		recyclerView.setLayoutManager(layoutManager);
		adapter = new ParentChildAdapter(buildPages(), context);
		recyclerView.setAdapter(adapter);
		recyclerView.setHasFixedSize(true);
		logSelectContent();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu: this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.menu_main, menu);
		return true;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// close shuts the helper's connections, and closeDatabase then also closes the handle
		// opened by openDatabase.
		dbHelper.close();
		dbHelper.closeDatabase();
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		Intent intent;
		// Handled items return true; any other id is passed to the superclass.
		switch (item.getItemId()) {
		case R.id.action_settings:
			showSettingsDialog();
			break;
		case R.id.action_reports:
			intent = new Intent(context, ReportActivity.class);
			startActivity(intent);
			break;
		case R.id.action_privacypolicy:
			intent = new Intent(context, PrivacyPolicyActivity.class);
			intent.putExtra("appname", "Susun Ayat");
			startActivity(intent);
			break;
		case R.id.action_share:
			shareApp();
			break;
		case R.id.action_about:
			showAboutDialog();
			break;
		default:
			return super.onOptionsItemSelected(item);
		}
		return true;
	}
}
