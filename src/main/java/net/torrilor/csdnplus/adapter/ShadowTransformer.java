/*
 * Reacts to ViewPager scrolling by adjusting the two cards involved in a swipe, taken from a
 * CardViewProvider. When expanded, the outgoing card shrinks from 1.1 toward 1.0 scale while the
 * incoming card grows toward 1.1. Both cards get their elevation set from the provider's base
 * elevation. The constructor registers the object as a page-change listener, and only
 * onPageScrolled drives the effect, since transformPage and onPageScrollStateChanged are empty.
 * Scroll direction is inferred by comparing positionOffset with the value kept from the previous
 * callback.
 */
package net.torrilor.csdnplus.adapter;

import android.view.View;

import androidx.cardview.widget.CardView;
import androidx.viewpager.widget.ViewPager;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import unnamed.CardViewProvider;

@NBSInstrumented
public class ShadowTransformer implements ViewPager.OnPageChangeListener, ViewPager.PageTransformer {

    private CardViewProvider cardAdapter;
    private ViewPager viewPager;
    private boolean expanded;
    private float lastPositionOffset;


    public ShadowTransformer(ViewPager viewPager, CardViewProvider cardAdapter) {
        this.viewPager = viewPager;
        viewPager.addOnPageChangeListener(this);
        this.cardAdapter = cardAdapter;
    }


    /**
     * Animates the current card only when the state actually flips: false to true scales it to
     * 1.3, true to false returns it to 1.0, and setting the same value again starts nothing.
     */
    public void setExpanded(boolean expanded) {
        if (this.expanded && !expanded) {
            CardView cardView = cardAdapter.getCardViewAt(viewPager.getCurrentItem());
            if (cardView != null) {
                cardView.animate().scaleY(1f);
                cardView.animate().scaleX(1f);
            }
        } else if (!this.expanded && expanded) {
            CardView cardView = cardAdapter.getCardViewAt(viewPager.getCurrentItem());
            if (cardView != null) {
                cardView.animate().scaleY(1.3f);
                cardView.animate().scaleX(1.3f);
            }
        }
        this.expanded = expanded;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        int realCurrentPosition;
        int nextPosition;
        float baseElevation = cardAdapter.getBaseElevation();
        float realOffset;

        // A falling offset means the drag is toward the lower index, so the card at position+1 is
        // the one leaving and the offset is mirrored.
        boolean goingLeft = lastPositionOffset > positionOffset;

        if (goingLeft) {
            realCurrentPosition = position + 1;
            nextPosition = position;
            // For example, offset 0.3 after 0.6 gives goingLeft, with current = position+1 and
            // realOffset = 0.7.
            realOffset = 1 - positionOffset;
        } else {
            nextPosition = position + 1;
            realCurrentPosition = position;
            realOffset = positionOffset;
        }

        // Stops when either index passes the last card, as when position+1 equals getCount() on
        // the final page.
        if (nextPosition > cardAdapter.getCount() - 1 || realCurrentPosition > cardAdapter.getCount() - 1) {
            return;
        }

        CardView currentCard = cardAdapter.getCardViewAt(realCurrentPosition);

        cardAdapter.getItemAt(realCurrentPosition);

        if (currentCard != null) {
            if (expanded) {
                // Scale runs from 1.1 at realOffset 0 down to 1.0 at realOffset 1; at 0.7 it is
                // 1.03.
                float scaleOffset = (float) (0.1 * (1 - realOffset) + 1);
                currentCard.setScaleX(scaleOffset);
                currentCard.setScaleY(scaleOffset);
            }

            // Because of the 0f factor, this works out to baseElevation for any offset.
            float currentElevation = baseElevation * 0f * (1 - realOffset) + baseElevation;
            currentCard.setCardElevation(currentElevation);

        }

        CardView nextCard = cardAdapter.getCardViewAt(nextPosition);

        if (nextCard != null) {
            if (expanded) {
                // Mirrors the current card: 1.0 at realOffset 0, rising to 1.1 at realOffset 1.
                float scaleOffset = (float) (0.1 * (realOffset) + 1);
                nextCard.setScaleX(scaleOffset);
                nextCard.setScaleY(scaleOffset);
            }
            float nextElevation = baseElevation + 0f * baseElevation * realOffset;
            nextCard.setCardElevation(nextElevation);
        }

        // Saved for the direction test on the next callback; not reached when the bounds check
        // above returns early.
        lastPositionOffset = positionOffset;
    }

    @Override
    public void onPageSelected(int position) {
        // Only an instrumentation enter/exit pair runs; page selection itself changes no card.
        NBSActionInstrumentation.onPageSelectedEnter(position, this);

        NBSActionInstrumentation.onPageSelectedExit();
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void transformPage(View page, float position) {
    }
}
