/*
 * Backs the shopping-cart list. Each row shows an item's image, name, unit price and quantity,
 * with minus and plus controls and a tap that toggles selection. Quantity changes and deletions go
 * to the server through httpModel, and its replies come back to doResult, which posts "updataCar"
 * on the default EventBus on success. Selection is copied into the shared static list
 * Constants.selectBean. update() then recomputes the total price and the select-all icon in the
 * two views passed in by the caller.
 */
package cn.com.talsavia.handmade.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.com.imageselect.ImageSelectUtil;
import cn.com.imageselect.util.dialog.LogOutdialog;
import cn.com.imageselect.util.http.RequestCallbackListener;
import cn.com.talsavia.handmade.R;
import cn.com.talsavia.handmade.bean.CarBean;
import cn.com.talsavia.handmade.util.Constants;
import cn.com.talsavia.handmade.util.http.HttpModel;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

public class CarAdapter extends BaseAdapter implements RequestCallbackListener {

    /**
     * Sum of getTotalPrice() over the selected beans, reset to zero and rebuilt by every update()
     * call.
     */
    int money = 0;
    /**
     * True when every bean is selected. update() recomputes it, so a value set directly lasts only
     * until the next update().
     */
    public boolean isAll = true;
    HttpModel httpModel = new HttpModel(this);
    List<CarBean> beans;
    Context context;
    /**
     * Views that belong to the caller, outside the list; update() writes the total into allMoney
     * and the select-all icon into selectImg.
     */
    TextView allMoney;
    ImageView selectImg;
    LogOutdialog logOutdialog;

    public CarAdapter(List<CarBean> beans, Context context, TextView allMoney, ImageView selectImg) {
        this.beans = beans;
        this.context = context;
        this.allMoney = allMoney;
        this.selectImg = selectImg;
    }

    @Override
    public int getCount() {
        return beans.size();
    }

    @Override
    public Object getItem(int i) {
        return beans.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        final ViewHolder viewHolder;
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.item_car, null);
            viewHolder = new ViewHolder(view);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }

        final CarBean bean = beans.get(position);

        viewHolder.select.setImageResource(bean.isSelect() ? R.drawable.car_yes : R.drawable.car_no);
        ImageSelectUtil.showImg(viewHolder.img, bean.getSprofileImg());
        // The unit price is the line total divided by the count in integer arithmetic, so a total
        // of "90" with a count of "4" shows 22. Both strings must parse as ints, and a count of
        // "0" throws ArithmeticException.
        viewHolder.money.setText(Integer.parseInt(bean.getTotalPrice()) / Integer.parseInt(bean.getPayCount()) + "");
        viewHolder.num.setText(bean.getPayCount());
        viewHolder.n.setText("X" + bean.getPayCount());
        viewHolder.title.setText(bean.getSmallName());

        viewHolder.reduce.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // At a count of 1 this computes 0, so the minus button asks to confirm deleting
                // the item instead of sending a zero quantity.
                int num = Integer.parseInt(bean.getPayCount()) - 1;
                if (num > 0) {
                    // The bean's count is not changed locally, so this redraw still shows the old
                    // value until the beans are replaced.
                    notifyDataSetChanged();
                    httpModel.updataCar(bean.getId(), String.valueOf(num), 10001);
                } else {
                    logOutdialog = new LogOutdialog(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Deletion uses type 10002, but doResult handles every successful
                            // reply the same way regardless of type.
                            httpModel.deleteCar(bean.getId(), 10002);
                            logOutdialog.dismiss();
                        }
                    }, context);
                    logOutdialog.setTitle("确定删除该商品?");
                    logOutdialog.show();
                }
            }
        });

        viewHolder.add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // No upper bound is checked; the server is sent the current count plus one.
                int num = Integer.parseInt(bean.getPayCount()) + 1;
                httpModel.updataCar(bean.getId(), String.valueOf(num), 10001);
                notifyDataSetChanged();
            }
        });

        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Flips selection on the shared bean object. Deselecting removes only the first
                // Constants.selectBean entry whose id matches; selecting appends the bean without
                // checking for an existing entry.
                beans.get(position).setSelect(!beans.get(position).isSelect());
                if (!beans.get(position).isSelect()) {
                    for (int i = 0; i < Constants.selectBean.size(); i++) {
                        if (Constants.selectBean.get(i).getId().equals(bean.getId())) {
                            Constants.selectBean.remove(i);
                            break;
                        }
                    }
                } else {
                    Constants.selectBean.add(beans.get(position));
                }
                // Rows are redrawn so the check icon shows the toggle, then the total and the
                // select-all icon are refreshed.
                notifyDataSetChanged();
                update();
            }
        });

        return view;
    }

    /**
     * Example: a selected bean with total "30" and an unselected one with total "50" give money 30
     * and isAll false, showing ￥30 with car_no. An empty list leaves isAll true, showing ￥0 with
     * car_yes.
     */
    public void update() {
        isAll = true;
        money = 0;
        for (CarBean carBean : beans) {
            if (!carBean.isSelect()) {
                isAll = false;
            } else {
                money += Integer.parseInt(carBean.getTotalPrice());
            }
        }
        allMoney.setText("￥" + money);
        selectImg.setImageResource(isAll ? R.drawable.car_yes : R.drawable.car_no);
    }

    @Override
    public void doResult(String result, int type) {
        try {
            JSONObject object = new JSONObject(result);
            // Quantity updates (10001) and deletions (10002) both post "updataCar" on code "200".
            // Other codes show the server's msg, and unparsable JSON or missing keys fall to the
            // network toast.
            if (object.getString("code").equals("200")) {
                EventBus.getDefault().post("updataCar");
            } else {
                showToast(object.getString("msg"));
            }
        } catch (Exception e) {
            showToast("网络不给力哦");
        }
    }

    @Override
    public void onErr(String err) {
        try {
            showToast("网络不给力哦");
        } catch (Exception e) {
        }
    }

    private void showToast(String s) {
        Toast.makeText(context, s, Toast.LENGTH_SHORT).show();
    }

    class ViewHolder {
        @BindView(R.id.itemcar_select)
        ImageView select;
        @BindView(R.id.itemcar_img)
        ImageView img;
        @BindView(R.id.itemcar_title)
        TextView title;
        @BindView(R.id.itemcar_n)
        TextView n;
        @BindView(R.id.itemcar_money)
        TextView money;
        @BindView(R.id.itemcar_reduce)
        LinearLayout reduce;
        @BindView(R.id.itemcar_add)
        LinearLayout add;
        @BindView(R.id.itemcar_num)
        TextView num;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
