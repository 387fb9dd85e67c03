/*
 * Binds one module to a row that holds its title and a nested four-column grid of navigation
 * children. Each bind resets the inner recycler and fills it with the module's children using the
 * child item layout. It then installs a click listener that opens the tapped child through the
 * health service manager, with a source code chosen from the title.
 */
package com.garlevel.app.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.melritix.health.api.bean.Navigation;
import com.melritix.view.recycler.CustomRecyclerItemView;
import com.melritix.view.recycler.CustomRecyclerView;
import com.melritix.view.recycler.RecyclerData;
import com.melritix.view.recycler.adapter.RecyclerAdapter;
import com.garlevel.app.R;
import com.garlevel.app.manager.HealthServiceManger;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

public class ItemModuleView extends CustomRecyclerItemView {

  @ViewInject(R.id.item_module_title)
  TextView title;
  @ViewInject(R.id.item_module_recycler)
  CustomRecyclerView recycler;

  public ItemModuleView(Context context, AttributeSet set) {
    super(context, set);
  }

  @Override public void initViews() {
    ViewUtils.inject(this);
  }

  @SuppressWarnings("unchecked") @Override
  public void bindData(Object obj) {
    final com.melritix.health.api.bean.Module module =
        (com.melritix.health.api.bean.Module)((RecyclerData)obj).getData();

    final String moduleTitle = module.getTitle();
    title.setText(moduleTitle);
    recycler.setGridLayout(4, false, false);
    // Clearing before adding is needed because the row is recycled; without it, the previous
    // module's children would stay ahead of the new ones.
    recycler.clear();
    recycler.addData(R.layout.item_module_child, module.getData());
    recycler.notifyDataSetChanged();
    // The listener is replaced on every bind and captures this module's title, so clicks use the
    // title of the module currently shown.
    recycler.setOnItemClickListener(new RecyclerAdapter.OnItemClickListener() {
      @Override public void onItemClick(RecyclerAdapter adapter, int pos) {
        Navigation navigation = (Navigation)adapter.getItem(pos);
        // Recommended modules are opened with a different source than the others
        if (moduleTitle.contains("推荐")) {
          HealthServiceManger.open(getContext(), adapter, navigation, 3);
        } else {
          HealthServiceManger.open(getContext(), adapter, navigation, 2);
        }
      }
    });
  }
}
