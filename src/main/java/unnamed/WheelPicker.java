/*
 * Drives up to three WheelView columns found in a supplied view. The columns work either as
 * independent lists or as a cascade, where the second and third columns depend on the earlier
 * selections. setLinkageData stores nested lists and installs listeners that rebuild the later
 * columns' adapters when an earlier wheel settles, while setNonLinkageData only fills each wheel.
 * Selection changes reach optionsSelectListener as three indices. Both the linkage flag and that
 * listener are read when the data setters run, so they must be set first.
 */
package unnamed;

import android.graphics.Typeface;
import android.view.View;

import com.bigkoo.pickerview.R;
import com.contrarywind.view.WheelView;

import java.util.List;

public class WheelPicker<T> {
    public View view;
    public WheelView wheelOne;
    public WheelView wheelTwo;
    public WheelView wheelThree;
    //选项选中回调
    public we4 optionsSelectListener;
    //是否联动
    public boolean linkage = true;
    /**
     * Nested lists stored only by setLinkageData. options2Items.get(i) is the second column for
     * first index i, and options3Items.get(i).get(j) is the third column for the pair (i, j). They
     * stay null after setNonLinkageData.
     */
    public List<T> options1Items;
    public List<List<T>> options2Items;
    public List<List<List<T>>> options3Items;
    /**
     * Cascade handlers built by setLinkageData. The first calls the second directly, so changing
     * column one also refreshes column three.
     */
    public je4 firstWheelListener;
    public je4 secondWheelListener;
    /**
     * When true, cascading resets the dependent wheel to index 0 instead of keeping its current
     * index clamped to the new list.
     */
    public boolean independent;

    public WheelPicker(View view, boolean independent) {
        super();
        this.independent = independent;
        this.view = view;
        wheelOne = (WheelView) view.findViewById(R.id.options1);
        wheelTwo = (WheelView) view.findViewById(R.id.options2);
        wheelThree = (WheelView) view.findViewById(R.id.options3);
    }

    /**
     * Like the other style setters, this applies one value to all three wheels, including hidden
     * ones.
     */
    public void setTextColorCenter(int textColorCenter) {
        wheelOne.setTextColorCenter(textColorCenter);
        wheelTwo.setTextColorCenter(textColorCenter);
        wheelThree.setTextColorCenter(textColorCenter);
    }

    public void setTextColorOut(int textColorOut) {
        wheelOne.setTextColorOut(textColorOut);
        wheelTwo.setTextColorOut(textColorOut);
        wheelThree.setTextColorOut(textColorOut);
    }

    public void setTextSize(int textSizeContent) {
        wheelOne.setTextSize(textSizeContent);
        wheelTwo.setTextSize(textSizeContent);
        wheelThree.setTextSize(textSizeContent);
    }

    public void setTextXOffset(int xoffsetOne, int xoffsetTwo, int xoffsetThree) {
        wheelOne.setTextXOffset(xoffsetOne);
        wheelTwo.setTextXOffset(xoffsetTwo);
        wheelThree.setTextXOffset(xoffsetThree);
    }

    public void setTypeface(Typeface font) {
        wheelOne.setTypeface(font);
        wheelTwo.setTypeface(font);
        wheelThree.setTypeface(font);
    }

    /**
     * Returns the three wheel indices. When nested lists exist, an index past the end of its
     * dependent list is reported as 0. Example: with the first wheel at 1 and options2Items.get(1)
     * holding 3 entries, a second wheel at 4 is reported as 0.
     */
    public int[] getCurrentItems() {
        int[] currentItems = new int[3];
        currentItems[0] = wheelOne.getCurrentItem();

        if (options2Items != null && options2Items.size() > 0) {
            currentItems[1] = wheelTwo.getCurrentItem() > (options2Items.get(currentItems[0])
                    .size() - 1) ? 0 : wheelTwo.getCurrentItem();
        } else {
            currentItems[1] = wheelTwo.getCurrentItem();
        }

        if (options3Items != null && options3Items.size() > 0) {
            currentItems[2] = wheelThree.getCurrentItem() > (options3Items.get(currentItems[0])
                    .get(currentItems[1]).size() - 1) ? 0 : wheelThree.getCurrentItem();
        } else {
            currentItems[2] = wheelThree.getCurrentItem();
        }

        return currentItems;
    }

    public View getView() {
        return view;
    }

    public void setView(View view) {
        this.view = view;
    }


    public void setWheelEnabled(boolean enabled) {
        wheelOne.i(enabled);
        wheelTwo.i(enabled);
        wheelThree.i(enabled);

    }

    /**
     * Rebuilds the second and third adapters from the nested lists for the given indices before
     * selecting them, so the visible columns match that pair. option1 and option2 must be valid
     * indices into those lists.
     */
    public final void updateAdapters(int option1, int option2, int option3) {
        if (options1Items != null) {
            wheelOne.setCurrentItem(option1);
        }
        if (options2Items != null) {
            wheelTwo.setAdapter(new uf(options2Items.get(option1)));
            wheelTwo.setCurrentItem(option2);
        }
        if (options3Items != null) {
            wheelThree.setAdapter(new uf(options3Items.get(option1).get(option2)));
            wheelThree.setCurrentItem(option3);

        }
    }

    /**
     * With linkage on, goes through updateAdapters so the dependent columns are rebuilt; with it
     * off, only moves each wheel and leaves its adapter unchanged.
     */
    public void setCurrentItems(int option1, int option2, int option3) {
        if (linkage) {
            updateAdapters(option1, option2, option3);
        } else {
            wheelOne.setCurrentItem(option1);
            wheelTwo.setCurrentItem(option2);
            wheelThree.setCurrentItem(option3);
        }

    }

    public void setCyclic(boolean cyclic) {
        wheelOne.setCyclic(cyclic);
        wheelTwo.setCyclic(cyclic);
        wheelThree.setCyclic(cyclic);
    }

    public void setCyclicPerWheel(boolean cyclicOne, boolean cyclicTwo, boolean cyclicThree) {
        wheelOne.setCyclic(cyclicOne);
        wheelTwo.setCyclic(cyclicTwo);
        wheelThree.setCyclic(cyclicThree);
    }

    /**
     * 设置分割线的颜色
     */
    public void setDividerColor(int dividerColor) {
        wheelOne.setDividerColor(dividerColor);
        wheelTwo.setDividerColor(dividerColor);
        wheelThree.setDividerColor(dividerColor);
    }

    /**
     * 设置分割线的类型
     */
    public void setDividerType(WheelView.DividerType dividerType) {
        wheelOne.setDividerType(dividerType);
        wheelTwo.setDividerType(dividerType);
        wheelThree.setDividerType(dividerType);
    }

    public void setLineSpacingMultiplier(float multiplier) {
        wheelOne.setLineSpacingMultiplier(multiplier);
        wheelTwo.setLineSpacingMultiplier(multiplier);
        wheelThree.setLineSpacingMultiplier(multiplier);
    }

    public void setAlphaGradient(boolean alphaGradient) {
        wheelOne.setAlphaGradient(alphaGradient);
        wheelTwo.setAlphaGradient(alphaGradient);
        wheelThree.setAlphaGradient(alphaGradient);
    }


    /**
     * A null label leaves that wheel's existing label unchanged.
     */
    public void setLabels(String label1, String label2, String label3) {
        if (label1 != null) {
            wheelOne.setLabel(label1);
        }
        if (label2 != null) {
            wheelTwo.setLabel(label2);
        }
        if (label3 != null) {
            wheelThree.setLabel(label3);
        }
    }

    public void setItemsVisibleCount(int itemsVisibleCount) {
        wheelOne.setItemsVisibleCount(itemsVisibleCount);
        wheelTwo.setItemsVisibleCount(itemsVisibleCount);
        wheelThree.setItemsVisibleCount(itemsVisibleCount);
    }

    public final void reset() {

    }


    /**
     * Fills each wheel from its own flat list. The parameters shadow the fields, which are not
     * assigned here. A null second or third list keeps that wheel's old adapter but hides the
     * wheel. Each attached listener reports its own index together with the other two wheels'
     * current indices.
     */
    public void setNonLinkageData(List<T> options1Items,
                                  List<T> options2Items,
                                  List<T> options3Items) {
        wheelOne.setAdapter(new uf(options1Items));
        wheelOne.setCurrentItem(0);
        if (options2Items != null) {
            wheelTwo.setAdapter(new uf(options2Items));
        }
        // Reapplies the wheel's current index after the adapter change.
        wheelTwo.setCurrentItem(wheelTwo.getCurrentItem());

        if (options3Items != null) {
            wheelThree.setAdapter(new uf(options3Items));
        }
        wheelThree.setCurrentItem(wheelThree.getCurrentItem());

        wheelOne.setIsOptions(true);
        wheelTwo.setIsOptions(true);
        wheelThree.setIsOptions(true);
        //选项1
        if (optionsSelectListener != null) {
            wheelOne.setOnItemSelectedListener(new je4() {
                @Override
                public void a(int index) {
                    optionsSelectListener.a(index, wheelTwo.getCurrentItem(), wheelThree.getCurrentItem());
                }
            });
        }
        //选项2
        if (options2Items == null) {
            wheelTwo.setVisibility(View.GONE);
        } else {
            wheelTwo.setVisibility(View.VISIBLE);
            if (optionsSelectListener != null) {
                wheelTwo.setOnItemSelectedListener(new je4() {
                    @Override
                    public void a(int index) {
                        optionsSelectListener.a(wheelOne.getCurrentItem(), index, wheelThree.getCurrentItem());
                    }
                });
            }
        }
        //选项3
        if (options3Items == null) {
            wheelThree.setVisibility(View.GONE);
        } else {
            wheelThree.setVisibility(View.VISIBLE);
            if (optionsSelectListener != null) {
                wheelThree.setOnItemSelectedListener(new je4() {
                    @Override
                    public void a(int index) {
                        optionsSelectListener.a(wheelOne.getCurrentItem(), wheelTwo.getCurrentItem(), index);
                    }
                });
            }
        }
    }

    /**
     * Starts with the first wheel at 0 and loads options2Items.get(0) and
     * options3Items.get(0).get(0), so any non-null nested level must have those entries. A null
     * second or third level hides that wheel.
     */
    public void setLinkageData(List<T> options1Items,
                               List<List<T>> options2Items,
                               List<List<List<T>>> options3Items) {
        this.options1Items = options1Items;
        this.options2Items = options2Items;
        this.options3Items = options3Items;

        wheelOne.setAdapter(new uf(this.options1Items));
        wheelOne.setCurrentItem(0);
        if (this.options2Items != null) {
            wheelTwo.setAdapter(new uf(this.options2Items.get(0)));
        }
        wheelTwo.setCurrentItem(wheelTwo.getCurrentItem());
        if (this.options3Items != null) {
            wheelThree.setAdapter(new uf(this.options3Items.get(0).get(0)));
        }
        wheelThree.setCurrentItem(wheelThree.getCurrentItem());

        wheelOne.setIsOptions(true);
        wheelTwo.setIsOptions(true);
        wheelThree.setIsOptions(true);


        if (this.options2Items == null) {
            wheelTwo.setVisibility(View.GONE);
        } else {
            wheelTwo.setVisibility(View.VISIBLE);
        }

        if (this.options3Items == null) {
            wheelThree.setVisibility(View.GONE);
        } else {
            wheelThree.setVisibility(View.VISIBLE);
        }

        // When the first wheel settles at index, the second wheel is loaded with
        // options2Items.get(index). It keeps its old index clamped to the last entry, or takes 0
        // when independent: a second wheel at 5 with a new list of 3 entries moves to 2. Column
        // three is then refreshed through secondWheelListener; if there is no third level, the
        // listener gets (index, second, 0).
        firstWheelListener = new je4() {
            @Override
            public void a(int index) {
                int opt2Select = 0;

                if (WheelPicker.this.options2Items == null) {
                    if (optionsSelectListener != null) {
                        optionsSelectListener.a(wheelOne.getCurrentItem(), 0, 0);
                    }
                } else {
                    if (!independent) {
                        opt2Select = wheelTwo.getCurrentItem();
                        if (opt2Select >= WheelPicker.this.options2Items.get(index).size() - 1) {
                            opt2Select = WheelPicker.this.options2Items.get(index).size() - 1;
                        }
                    }

                    wheelTwo.setAdapter(new uf(WheelPicker.this.options2Items.get(index)));
                    wheelTwo.setCurrentItem(opt2Select);
                    if (WheelPicker.this.options3Items != null) {
                        secondWheelListener.a(opt2Select);
                    } else {
                        if (optionsSelectListener != null) {
                            optionsSelectListener.a(index, opt2Select, 0);
                        }
                    }
                }
            }
        };

        // Clamps the first wheel's index to the last third-level entry, and the given index to the
        // matching second list. It then reloads the third wheel for that pair, keeping its index
        // clamped or resetting it to 0 when independent. Example: a third wheel at 4 with a new
        // list of 2 entries moves to 1. This runs both when the second wheel settles and from
        // firstWheelListener.
        secondWheelListener = new je4() {
            @Override
            public void a(int index) {
                if (WheelPicker.this.options3Items != null) {
                    int currentItem = wheelOne.getCurrentItem();

                    if (currentItem >= WheelPicker.this.options3Items.size() - 1) {
                        currentItem = WheelPicker.this.options3Items.size() - 1;
                    }

                    if (index >= WheelPicker.this.options2Items.get(currentItem).size() - 1) {
                        index = WheelPicker.this.options2Items.get(currentItem).size() - 1;
                    }

                    int opt3Select = 0;
                    if (!independent) {
                        opt3Select = wheelThree.getCurrentItem();
                        if (opt3Select >= WheelPicker.this.options3Items.get(currentItem).get(index).size() - 1) {
                            opt3Select = WheelPicker.this.options3Items.get(currentItem)
                                    .get(index).size() - 1;
                        }
                    }

                    wheelThree.setAdapter(new uf(WheelPicker.this.options3Items
                            .get(currentItem).get(index)));
                    wheelThree.setCurrentItem(opt3Select);
                    if (optionsSelectListener != null) {
                        optionsSelectListener.a(wheelOne.getCurrentItem(), index, opt3Select);
                    }
                } else {
                    if (optionsSelectListener != null) {
                        optionsSelectListener.a(wheelOne.getCurrentItem(), index, 0);
                    }
                }
            }
        };

        // Attached only when linkage is on; with it off, no listener is attached here and no
        // cascade runs.
        if (options1Items != null && linkage) {
            wheelOne.setOnItemSelectedListener(firstWheelListener);
        }

        if (options2Items != null && linkage) {
            wheelTwo.setOnItemSelectedListener(secondWheelListener);
        }

        // The third wheel only reports its selection, and it is skipped when no select listener
        // exists at this moment. The first two handlers, by contrast, read the field each time
        // they fire.
        if (options3Items != null && linkage) {
            if (optionsSelectListener != null) {
                wheelThree.setOnItemSelectedListener(new je4() {
                    @Override
                    public void a(int index) {
                        optionsSelectListener.a(wheelOne.getCurrentItem(), wheelTwo.getCurrentItem(), index);
                    }
                });
            }
        }
    }


    /**
     * Set before calling the data setters, which read this field when deciding whether to attach
     * some listeners.
     */
    public void setOptionsSelectListener(we4 optionsSelectListener) {
        this.optionsSelectListener = optionsSelectListener;
    }

    /**
     * Read by setCurrentItems on every call, and by setLinkageData only when it attaches
     * listeners.
     */
    public void setLinkage(boolean linkage) {
        this.linkage = linkage;
    }
}
