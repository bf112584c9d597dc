/*
 * Base for form section adapters. It inflates the subclass's layout and builds a holder from the
 * class named as the generic argument, falling back to a default holder. It then calls onCreated
 * so the holder can fetch its views from the adapter. bindView fixes the order of each bind: click
 * and edit state, a one-time firstBindData per section name, styling attributes, the required
 * marker, the mode, the holder's onResume, and finally bindData. The setEdit and setMode defaults
 * here do nothing.
 */
package cn.fenvatro.travel.dform.base;

import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.fenvatro.travel.dform.kernel.Attr;
import cn.fenvatro.travel.dform.kernel.DAdapter;
import cn.fenvatro.travel.dform.kernel.DFormView;
import cn.fenvatro.travel.dform.kernel.SectionBean;
import cn.fenvatro.travel.dform.util.RoundRelativeLayout;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.HashMap;

public abstract class ASimpleAdapter<T extends HSimpleHolder> extends DAdapter<T> implements ISimple<T> {
    private static final String TAG = "ASimpleAdapter";
    /**
     * Keyed by section name and created lazily on the first bind. It keeps the first holder bound
     * under each name. Later binds with that name never replace the entry.
     */
    protected HashMap<String, T> holders;

    @Override
    public final T createHolder(ViewGroup parent) {
        // Passing the parent with attachToRoot false lets the layout root's params apply while
        // RecyclerView attaches the view itself.
        return buildHolder(LayoutInflater.from(parent.getContext()).inflate(getLayoutId(), parent, false));

    }

    /**
     * 构建holder对象
     *
     * @param itemView 视图
     * @return T
     */
    private final T buildHolder(View itemView) {
        T holder = null;
        try {
            // This only resolves when the concrete subclass names its holder class, e.g.
            // ASimpleAdapter<HPhotoHolder>. Raw subclasses such as AProgressAdapter fall through
            // to getDefaultHolder. The holder class needs a constructor taking a single View.
            if (this.getClass().getGenericSuperclass() instanceof ParameterizedType) {
                ParameterizedType pt = (ParameterizedType) this.getClass().getGenericSuperclass();
                Type[] actualTypeArguments = pt.getActualTypeArguments();
                if (actualTypeArguments.length > 0 && actualTypeArguments[0] instanceof Class) {
                    Class type = (Class) actualTypeArguments[0];
                    holder = (T) type.getDeclaredConstructor(View.class).newInstance(itemView);
                    // onCreated runs before the holder is returned, so its view fields are set
                    // before the first bind.
                    holder.onCreated(this);
                    return holder;
                }
            }
            T defaultHolder = getDefaultHolder(itemView);
            defaultHolder.onCreated(this);
            return defaultHolder;
        } catch (InstantiationException e) {
            Log.e(TAG, e.getMessage());
        } catch (IllegalAccessException e) {
            Log.e(TAG, e.getMessage());
        } catch (ClassCastException e) {
            Log.e(TAG, e.getMessage());
        } catch (NoSuchMethodException e) {
            Log.e(TAG, e.getMessage());
        } catch (InvocationTargetException e) {
            Log.e(TAG, e.getMessage());
        }
        // A caught reflection failure is logged and null is returned. Any other exception is left
        // to propagate.
        return null;
    }

    /**
     * 无法从泛型参数构建时使用的默认holder
     */
    protected T getDefaultHolder(View itemView) {
        // The cast is unchecked, so nothing here verifies that a plain HSimpleHolder fits the
        // subclass's holder type.
        return (T) new HSimpleHolder(itemView);
    }


    @Override
    public final void bindView(T holder, int p, SectionBean bean) {
        // Read mode turns off clicks and editing whatever isEnable says, and below it also hides the
        // required marker.
        if (bean.getMode() == DFormView.MODE_READ) {
            setClick(holder, false);
            setEdit(holder, false);
        } else {
            setEdit(holder, bean.isEnable());
            setClick(holder, bean.isEnable());
        }
        if (holders == null) {
            holders = new HashMap<>();
        }
        // 每个name第一次绑定时才进入这个方法
        if (!holders.containsKey(bean.getName())) {
            // The entry is stored before firstBindData runs, so that hook fires once per name even
            // if it binds again.
            holders.put(bean.getName(), holder);
            firstBindData(holder, p, bean);
        }
        // Styling is reapplied on every bind because a recycled holder may have carried another
        // row's margins, colors or corners.
        setObtainAttr(holder, getAttr());
        // 是否必填
        if (bean.getValidators() != null && bean.getMode() != DFormView.MODE_READ) {
            setRequired(holder, bean.getValidators().isRequired());
        } else {
            setRequired(holder, false);
        }
        setMode(holder, bean.getMode());
        // onResume runs before bindData, so the holder's per-position state is ready when the
        // subclass fills in data.
        holder.onResume(p, bean);
        bindData(holder, p, bean);
    }

    /**
     * 在每个name第一次绑定时调用
     */
    public void firstBindData(T holder, int p, SectionBean bean) {
    }


    @Override
    public void setObtainAttr(T holder, Attr attr) {
        // The left and right margins apply to every cell. Top space applies only when the
        // adapter's isSectionTop flag is set, and bottom space only when isSectionBottom is set.
        // Otherwise both are 0.
        RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) holder.itemView.getLayoutParams();
        int top = 0;
        int bottom = 0;
        if (isSectionTop) {
            top = attr.getSectionTopSpace();
        }
        if (isSectionBottom) {
            bottom = attr.getSectionBottomSpace();
        }
        params.setMargins(attr.getCellLeftMargin(), top, attr.getCellRightMargin(), bottom);
        if (holder.itemView instanceof RoundRelativeLayout) {
            RoundRelativeLayout roundRelativeLayout = (RoundRelativeLayout) holder.itemView;
            // A color of 0 means unset and leaves the layout's own background. Title rows use the
            // header color and other rows use the cell color.
            if (!isTitle && attr.getCellBackgroundColor() != 0) {
                roundRelativeLayout.getDelegate().setBackgroundColor(attr.getCellBackgroundColor()).update();
            } else if (isTitle && attr.getHeaderBackgroundColor() != 0) {
                roundRelativeLayout.getDelegate().setBackgroundColor(attr.getHeaderBackgroundColor()).update();
            }
            // A negative radius skips rounding. Style 0 rounds only titles and style 1 only
            // non-titles. Style 2 rounds the top corners on a section's top row and the bottom
            // corners on its bottom row. Style 3 does the same using isFromTop and isFromBottom.
            // Any other style value leaves the corners alone.
            if (attr.getCornerRadius() >= 0) {
                switch (attr.getCornerRadiusStyle()) {
                    case 0:
                        if (isTitle) {
                            roundRelativeLayout.getDelegate().setCornerRadius(attr.getCornerRadius()).update();
                        }
                        break;
                    case 1:
                        if (!isTitle) {
                            roundRelativeLayout.getDelegate().setCornerRadius(attr.getCornerRadius()).update();
                        }
                        break;
                    case 2:
                        if (isSectionTop) {
                            roundRelativeLayout.getDelegate().setCornerRadius_TL(attr.getCornerRadius());
                            roundRelativeLayout.getDelegate().setCornerRadius_TR(attr.getCornerRadius());
                        }
                        if (isSectionBottom) {
                            roundRelativeLayout.getDelegate().setCornerRadius_BL(attr.getCornerRadius()).update();
                            roundRelativeLayout.getDelegate().setCornerRadius_BR(attr.getCornerRadius()).update();
                        }
                        break;
                    case 3:
                        if (isFromTop) {
                            roundRelativeLayout.getDelegate().setCornerRadius_TL(attr.getCornerRadius()).update();
                            roundRelativeLayout.getDelegate().setCornerRadius_TR(attr.getCornerRadius()).update();
                        }
                        if (isFromBottom) {
                            roundRelativeLayout.getDelegate().setCornerRadius_BL(attr.getCornerRadius()).update();
                            roundRelativeLayout.getDelegate().setCornerRadius_BR(attr.getCornerRadius()).update();
                        }
                        break;
                }
            }
        } else {
            if (!isTitle && attr.getCellBackgroundColor() != 0) {
                holder.itemView.setBackgroundColor(attr.getCellBackgroundColor());
            } else if (isTitle && attr.getHeaderBackgroundColor() != 0) {
                holder.itemView.setBackgroundColor(attr.getHeaderBackgroundColor());
            }
        }
        // Header height is applied only to title rows, and a negative header height keeps the
        // layout's height.
        if (isTitle) {
            holder.label.setTextColor(attr.getHeaderTitleColor());
            if (attr.getHeaderHeight() >= 0) {
                params.height = attr.getHeaderHeight();
            }
        } else {
            holder.label.setTextColor(attr.getLabelTextColor());
        }
        // TextView.setTextSize with one argument takes the size in scaled pixels.
        holder.label.setTextSize(attr.getLabelTextFont());
    }

    @Override
    public void setClick(T holder, boolean isClick) {
        holder.itemView.setClickable(isClick);
    }

    @Override
    public void setEdit(T holder, boolean isEdit) {

    }

    @Override
    public void setRequired(T holder, boolean required) {
        holder.setRequired(required);
    }

    @Override
    public void setMode(T holder, int mode) {

    }

    @Override
    public void bindData(T holder, int p, SectionBean bean) {
        holder.label.setText(bean.getLabel());
        // GONE hides the row and gives up its space, but the row stays in the list.
        holder.itemView.setVisibility(bean.isVisible() ? View.VISIBLE : View.GONE);
    }


}
