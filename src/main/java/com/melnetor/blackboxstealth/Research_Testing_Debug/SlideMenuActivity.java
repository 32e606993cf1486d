/*
 * Shows a layout with a navigation drawer and fills the drawer with a fixed list of five entries,
 * sending a tapped entry's row position to selectItem. A drawer toggle rebuilds the options menu
 * each time the drawer opens or closes, which makes the framework call onPrepareOptionsMenu again.
 */
package com.melnetor.blackboxstealth.Research_Testing_Debug;

import android.os.Bundle;
import android.support.v4.app.ActionBarDrawerToggle;
import android.support.v4.widget.DrawerLayout;
import android.view.Menu;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.melnetor.blackboxstealth.Activities.FullScreenActivity;
import com.melnetor.blackboxstealth.R;

public class SlideMenuActivity extends FullScreenActivity
{
    private DrawerLayout mDrawerLayout;
    private ListView mDrawerList;
    private String[] mMenuOptions;
    private ActionBarDrawerToggle mDrawerToggle;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // The layout must contain the drawer_layout and left_drawer views looked up below, or the
        // casts and later calls fail.
        setContentView(R.layout.activity_with_menu);

        mDrawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);

        mDrawerToggle = new ActionBarDrawerToggle(this, mDrawerLayout, R.drawable.bb_ok_on, 0, 0)
        {

            public void onDrawerClosed(View view)
            {
                super.onDrawerClosed(view);
                invalidateOptionsMenu();
            }


            public void onDrawerOpened(View drawerView)
            {
                super.onDrawerOpened(drawerView);
                invalidateOptionsMenu();
            }
        };

        // Registering the toggle as the drawer listener is what makes the two overrides above run
        // when the drawer changes state.
        mDrawerLayout.setDrawerListener(mDrawerToggle);

        mDrawerList = (ListView) findViewById(R.id.left_drawer);
        // The array order sets the row positions passed to selectItem: Home is 0 and Exit is 4.
        mMenuOptions = new String[]{"Home", "Setup","Options","Save","Exit"};

        mDrawerList.setAdapter(new ArrayAdapter<>(this,R.layout.drawer_list_item, mMenuOptions));
        mDrawerList.setOnItemClickListener(new DrawerItemClickListener());
    }

    /* The click listner for ListView in the navigation drawer */
    private class DrawerItemClickListener implements ListView.OnItemClickListener
    {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id)
        {
            selectItem(position);
        }
    }

    private void selectItem(int position)
    {
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu)
    {
        return super.onPrepareOptionsMenu(menu);
    }


}
