/*
 * Runs a verse-ordering exercise. It reads the surah id, verse range, verse count, name and step
 * size from intent extras and loads those verses from the database. It keeps the loaded order in
 * ayatList and shows a shuffled copy in a drag-reorderable list. Checking compares the shown order
 * with ayatList, logs the attempt and shows a result dialog. On success it advances the range by
 * `range` verses and offers a Next button. A settings dialog sets a custom range, and a help
 * dialog opens at start unless the "showhelp" preference is "0". onCreate opens the database and
 * sound player, and onDestroy releases them.
 */
package net.brirerel.susunayat;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.text.Html;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import net.brirerel.susunayat.model.ActivityLog;
import net.brirerel.susunayat.model.SurahBrief;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

public class AyatListActivity extends AppCompatActivity {

    RecyclerView recyclerViewUser;
    Button checkButton;
    Button nextButton;

    private String startDate;
    private String completionDate;

    AyatAdapter adapter;

    DatabaseHelper dbHelper;
    SQLiteDatabase database;

    SoundPlayer soundPlayer;

    Context context;

    /**
     * The reference order: checkArrangement treats position i here as the correct verse for
     * position i.
     */
    List<SurahBrief> ayatList = new ArrayList<>();
    int soraId = 114;

    int startAyat;
    int endAyat;
    int totalAyat = 0;
    /**
     * Step size for the Next button, replaced by the "range" extra in onCreate.
     */
    int range =5; //default range
    /**
     * Both sound ids hold what soundPlayer.load returned and are passed back to playSound.
     */
    int winSoundId;
    int loseSoundId;

    String soraName = "An Nas";
    /**
     * "1" shows the help dialog on start; "0" is saved by its "Jangan Tampilkan Lagi" button.
     */
    String showHelp = "1"; //default

    /**
     * The list handed to the adapter; the user reorders it by dragging.
     */
    List<SurahBrief> shuffledAyat = new ArrayList<>();

    /**
     * Reloads the verses for start..end, resets the reference and shown order, and restarts the
     * attempt timer; called on start, after a custom range and for the next range.
     */
    private void loadAyat(int start, int end){
        checkButton.setVisibility(View.VISIBLE);
        shuffledAyat.clear();
        shuffledAyat = dbHelper.loadAyat(database, soraId+"",start,end);

        ayatList.clear();
        // The copy is taken before shuffling, so ayatList keeps the order dbHelper returned while
        // only shuffledAyat is mixed.
        ayatList.addAll(shuffledAyat);
        Collections.shuffle(shuffledAyat);
        adapter.setAyats(shuffledAyat);

        //set start date
        Date myDate = new Date();
        // Start time of this attempt, written to the log by checkArrangement as the start date.
        startDate = DateFormats.storedFormat.format(myDate);
    }


    /**
     * result is the number of misplaced verses: 0 shows the smile image, anything else the crying
     * image. Otherwise both branches build the same OK-only dialog.
     */
    private void showResultDialog(int result, String message){
        AlertDialog.Builder builder;
        ImageView image = new ImageView(this);

        if( result==0){
            image.setImageResource(R.drawable.smile);
            builder = new AlertDialog.Builder(this);
            builder.setMessage(message)
                    .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    })
                    .setView(image)
            ;
        }else{
            image.setImageResource(R.drawable.crying);
            builder = new AlertDialog.Builder(this);
            builder.setMessage(message)
                    .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    })
                    .setView(image)
            ;

        }
        AlertDialog alertDialog = builder.create();
        alertDialog.show();
    }


    private void showToast(String msg){
        Toast toast = Toast.makeText(context,msg, Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }


    /**
     * getPreferences is private to this activity, so loadShowHelp must read the same file; commit
     * writes synchronously.
     */
    private void savePreference(String key, String value){
        SharedPreferences sharedPref = getPreferences(MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPref.edit();
        editor.putString(key, value);
        editor.commit();
    }


    private void playSound(int soundId) {
        soundPlayer.playSound(soundId);
    }


    private void loadShowHelp(){
        SharedPreferences sp = getPreferences(MODE_PRIVATE);
        // Defaults to "1" when the key was never saved, so first-time users see the help.
        showHelp = sp.getString("showhelp", "1");
    }


    /**
     * Uses startAyat and endAyat already advanced by a successful checkArrangement.
     */
    private void continueRange(){
        loadAyat(startAyat,endAyat);
        getSupportActionBar().setTitle(soraName + " Ayat "+ startAyat+"-"+ endAyat);
        checkButton.setVisibility(View.VISIBLE);
        nextButton.setVisibility(View.GONE);
    }


    /**
     * Compares the adapter's current order with ayatList position by position and counts
     * mismatches in salah. Example: correct 1,2,3 shown as 2,1,3 marks positions 0 and 1 "false"
     * and gives salah = 2. Then it logs the attempt, plays a sound and shows the result.
     */
    private void checkArrangement(){
        List<SurahBrief> sorted = adapter.getAyats();

        int salah = 0;
        // Indexes ayatList with the adapter's indices, so both lists must have the same length, as
        // loadAyat makes them.
        for(int i=0; i<sorted.size();i++){
            if(sorted.get(i).getNumber()==(ayatList.get(i)).getNumber()){
                sorted.get(i).setStatus("true");

            }else{
                sorted.get(i).setStatus("false");
                salah++;
            }
        }

        adapter.markChecked();

        Date myDate = new Date();
        completionDate = DateFormats.storedFormat.format(myDate);

        //insert log

        ActivityLog activityLog = new ActivityLog();
        activityLog.setSurahId(soraId);
        activityLog.setAyaStart(startAyat);
        activityLog.setAyaEnd(endAyat);
        activityLog.setStartDate(startDate);
        activityLog.setEndDate(completionDate);
        // The log's result is the mismatch count, 0 meaning fully correct.
        activityLog.setResult(salah);
        activityLog.setUserName("Anak Soleh");
        activityLog.setResultMsg("");

        dbHelper.insertActivityLog(database,activityLog);



        String message;
        if(salah==0){
            //correct
            playSound(winSoundId);
            // After a correct answer the check button is hidden, so the same range can't be
            // checked again from this screen.
            checkButton.setVisibility(View.GONE);
            //next range available
            if(endAyat < totalAyat){
                nextButton.setVisibility(View.VISIBLE);
                startAyat = endAyat+1;
                endAyat = startAyat+ (range-1);
                if(endAyat >totalAyat){
                    endAyat = totalAyat;
                }
                nextButton.setText("Lanjut Ayat "+ startAyat+" - "+endAyat);
            }
            message = "Alhamdulillah betul semua susunan ayatnya";
        }else{
            //wrong
            playSound(loseSoundId);
            message = "Coba lagi yah, masih ada "+salah+" yang salah posisinya. Silahkan perbaiki susunan ayat yang salah";
        }

        showResultDialog( salah,  message);



    }

    /**
     * Shown on start and from the help menu item; its negative button saves "showhelp" as "0",
     * which stops only the automatic display.
     */
    private void showHelpDialog(){

        AlertDialog.Builder builder;

        builder = new AlertDialog.Builder(this);
        builder.setTitle("Petunjuk Pemakaian");
        builder.setMessage(Html.fromHtml(
                        "<ol><li>1. Sentuh <b>bagian tengah ayat</b> lalu geser ke atas atau ke bawah untuk memindahkan ayat ke posisi yang dituju.</li>\n" +
                                "<li>2.Jika ayatnya ada yang tidak terlihat di layar HP. Sentuh gambar <b>panah atas panah bawah</b> di sebelah kanan ayat lalu geser ke atas atau ke bawah untuk menscroll susunan ayat keatas atau kebawah agar terlihat ayatnya.</li>\n" +
                                "<li>3. Sentuh tombol <b>Periksa Susunan Ayat</b> untuk mengetahui apakah susunan ayatnya sudah benar atau belum.</li></ol>"))
                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .setNegativeButton("Jangan Tampilkan Lagi", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        savePreference("showhelp", "0");
                        dialog.dismiss();
                    }
                });

        builder.show();

    }



    /**
     * Creates the player and loads six sounds; only the ids of the last two loads are kept, for
     * the win and lose results.
     */
    public void loadSounds(){

        //initialize sound player
        soundPlayer = new SoundPlayer(1,this);

        soundPlayer.load(this,R.raw.mcorrect,1);
        soundPlayer.load(this,R.raw.mwrong,1);

        soundPlayer.load(this,R.raw.pintar,1);
        soundPlayer.load(this,R.raw.netnot,1);

        //load win and lose sound
        winSoundId =  soundPlayer.load(this,R.raw.mwin,1);
        loseSoundId =  soundPlayer.load(this,R.raw.mlose,1);

    }




    /**
     * Lets the user enter a range and, once validated, reloads the verses and updates the title;
     * either button closes the dialog.
     */
    public void showSettingsDialog(){
        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialogayat);
        TextView textViewDialogTitle = (TextView)dialog.findViewById(R.id.textViewDate);
        textViewDialogTitle.setText("Set Susunan Ayat");
        final EditText edStart = (EditText)dialog.findViewById(R.id.editTextStart);
        final EditText edEnd = (EditText)dialog.findViewById(R.id.editTextEnd);
        final Button saveButton = (Button)dialog.findViewById(R.id.buttonSaveDay);
        final Button cancelButton = (Button)dialog.findViewById(R.id.buttonCancelDay);
        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Both fields must be non-empty before they are parsed.
                if(edStart.getText().toString().equals("")){
                    edStart.setError("Nilai Dari harus diisi !");
                    return;
                }
                if(edEnd.getText().toString().equals("")){
                    edEnd.setError("Nilai End harus diisi !");
                    return;
                }
                int start = Integer.parseInt(edStart.getText().toString());
                int end = Integer.parseInt(edEnd.getText().toString());

                // Start must be strictly below end, so a one-verse range is rejected; end may
                // equal totalAyat. A rejected range leaves startAyat and endAyat as they were.
                if(start >= end){
                    showToast("Nilai Dari harus lebih kecil dari Nilai Sampai !");
                    return;
                }

                // The end may be at most totalAyat.
                if(end > totalAyat){
                    showToast("Nilai Sampai tidak boleh lebih dari "+ totalAyat);
                    return;
                }
                startAyat = start;
                endAyat = end;

                // Reloading also resets the reference order and the attempt's start time.
                loadAyat(startAyat,endAyat);
                getSupportActionBar().setTitle(soraName + " Ayat "+ startAyat+"-"+ endAyat);

                dialog.dismiss(); //close dialog

            }
        });

        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss(); //close dialog
            }
        });

        dialog.show();
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_list);
        // Kept for the toast and settings dialog, which are built from this activity.
        context =this;

        // Read before the help check at the end of onCreate.
        loadShowHelp();

        checkButton = (Button)findViewById(R.id.buttonCek);
        nextButton = (Button)findViewById(R.id.buttonLanjut);
        recyclerViewUser = (RecyclerView)findViewById(R.id.recyclerview_user_list);
        recyclerViewUser.setLayoutManager(new LinearLayoutManager(this));

        adapter = new AyatAdapter(context);
        // The callback gets the adapter, and the same helper is handed to the adapter and attached
        // to the list.
        SwipeCallback swipeCallback = new SwipeCallback(adapter);
        ItemTouchHelper itemTouchHelper = new ItemTouchHelper(swipeCallback);
        adapter.setItemTouchHelper(itemTouchHelper);
        recyclerViewUser.setAdapter(adapter);
        itemTouchHelper.attachToRecyclerView(recyclerViewUser);

        //load sounds
        this.loadSounds();


        //load database
        dbHelper = new DatabaseHelper(this);
        // prepareDatabase runs before openDatabase and getWritableDatabase.
        dbHelper.prepareDatabase();
        try {

            dbHelper.openDatabase();
            database = dbHelper.getWritableDatabase();
        }catch(SQLException sqle){
            throw sqle;
        }



		Bundle extras = getIntent().getExtras();
		// Without extras, onCreate returns before loading verses, wiring the buttons or showing
		// help, so the screen stays empty.
		if (extras == null) {

			return;

		}else{

            // The extra keys ("soraid", "awal", "akhir", "jumlahayat", "soraname", "range") must
            // match what the starting screen puts in the intent.
            soraId = extras.getInt("soraid");
            startAyat = extras.getInt("awal");
            endAyat = extras.getInt("akhir");
            totalAyat = extras.getInt("jumlahayat");
            soraName = extras.getString("soraname");
            range = extras.getInt("range");

        }


        // The title shows the name and current range, e.g. "An Nas Ayat 1-5".
        loadAyat(startAyat,endAyat);
        getSupportActionBar().setTitle(soraName + " Ayat "+ startAyat+"-"+ endAyat);


        checkButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                checkArrangement();
            }
        });


        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                    continueRange();
            }
        });

        // Compared as a string because the preference is stored as "1" or "0".
        if(showHelp.equals("1")){
            showHelpDialog();
        }

    }



    @Override
    public boolean onCreateOptionsMenu(Menu menu)
    {
        getMenuInflater().inflate(R.menu.menu_ayat, menu);
        return true;
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Runs after super.onDestroy; closes the helper and then the database it opened, then
        // releases the sounds.
        dbHelper.close();
        dbHelper.closeDatabase();
        // The player was created in loadSounds, which onCreate calls before the extras check, so
        // it exists here.
        soundPlayer.release();

    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        // The settings and help items open their dialogs; other items go to the default handling.
        int id = item.getItemId();

        if (id == R.id.action_settings) {
            showSettingsDialog();
            return true;
        }

        if (id == R.id.action_helps) {
            showHelpDialog();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }


}
