/*
 * Shows the stored activity log entries in a list and lets the user delete them all after
 * confirming. onCreate opens the database, onDestroy closes it, and the delete menu item opens the
 * confirmation dialog.
 */
package net.brirerel.susunayat;

import android.content.Context;
import android.content.DialogInterface;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import net.brirerel.susunayat.adapter.LogAdapter;
import net.brirerel.susunayat.model.ActivityLog;

import java.util.ArrayList;

public class ReportActivity extends AppCompatActivity {

    DatabaseHelper dbHelper;
    SQLiteDatabase database;
    Context context;

    RecyclerView recyclerView;
    LogAdapter adapter;
    ArrayList<ActivityLog> logs = new ArrayList<>();


    /**
     * Builds a new adapter on each call; any failure is only printed, leaving the list as it was.
     */
    private void loadLogs(String startDate, String endDate){

        try{
            logs = dbHelper.loadActivityLogs(database, startDate, endDate);
            adapter = new LogAdapter(this,logs);
            recyclerView.setAdapter(adapter);
        }
        catch (Exception e){
            e.printStackTrace();
        }

    }



    private void showClearLogDialog() {
        AlertDialog.Builder builder;
        DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                switch (which){
                    case DialogInterface.BUTTON_POSITIVE:
                        //Yes button clicked
                        int n;
                        // clearTable returns the number of deleted rows, shown in the toast, and
                        // the list is then reloaded with the same bounds used at start.
                        n = dbHelper.clearTable(database,"activity_log");
                        Toast.makeText(ReportActivity.this, n+" Data berhasil dihapus", Toast.LENGTH_SHORT).show();
                        loadLogs("0", "0");
                        break;
                    // Declining closes the dialog without changes.
                    case DialogInterface.BUTTON_NEGATIVE:
                        //No button clicked
                        break;
                }
            }
        };

        builder = new AlertDialog.Builder(context);
        builder.setMessage("Anda yakin untuk menghapus semua data statistik ini ?")
                .setPositiveButton("Yes", dialogClickListener)
                .setNegativeButton("No", dialogClickListener)
                .show();

    }



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_report);

        context =this;

        //load database
        dbHelper = new DatabaseHelper(this);
        dbHelper.prepareDatabase();
        try {

            dbHelper.openDatabase();
            database = dbHelper.getWritableDatabase();
        }catch(SQLException sqle){
            throw sqle;
        }


        recyclerView = (RecyclerView)this.findViewById(R.id.recyclerViewActLog);
        // Fixed size lets the RecyclerView skip measuring itself again when the adapter's items
        // change.
        recyclerView.setHasFixedSize(true);

        LinearLayoutManager llm = new LinearLayoutManager(this);
        llm.setOrientation(LinearLayoutManager.VERTICAL);
        // Reverse layout shows the adapter's items in reverse order, so the last entry appears at
        // the top.
        llm.setReverseLayout(true);
        llm.setStackFromEnd(true);

        recyclerView.setLayoutManager(llm);

        // Loads with "0" as both bounds, the same pair used after clearing.
        loadLogs("0", "0");
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu)
    {
        getMenuInflater().inflate(R.menu.menu_report, menu);
        return true;
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Closes the helper and then the database it opened, the same order as AyatListActivity.
        dbHelper.close();
        dbHelper.closeDatabase();

    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        int id = item.getItemId();

        // Only the delete item is handled here; others go to the default handling.
        if (id == R.id.action_delete) {
            showClearLogDialog();
            return true;
        }


        return super.onOptionsItemSelected(item);
    }

}
