/*
 * Computes the extra space a RecyclerView leaves around each item, using one fixed layout chosen
 * by the SpacingType given at construction. RecyclerView calls getItemOffsets for each child
 * during layout. That method lets the base class reset the rectangle and then passes it to the one
 * private method for the current SpacingType, which fills it from the child's adapter position,
 * the adapter's item count and the single size value. The list-style methods mostly add to the
 * zeroed rectangle and give the first and last positions special margins. The grid-style methods
 * (badges, wallet, location grids) assign left and right from the column index, so that
 * neighbouring columns together leave exactly one size between them. No state changes after
 * construction.
 */
package com.talronor.clm.mobile.telmedex.util

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Holds one fixed layout and one spacing value. size is a Float, but every method truncates it
 * with toInt() before use, so 16.9 behaves as 16; derived parts such as size / 2 or size / 3 are
 * then integer-divided and rounded down again.
 */
class SpacingItemDecoration(private val spacingType: SpacingType,
                            private val size: Float) : RecyclerView.ItemDecoration() {

    /**
     * Each value is routed to exactly one private offset method by getItemOffsets, so a new value
     * needs its own branch there.
     */
    enum class SpacingType {
        HORIZONTAL,
        HORIZONTAL_COUPON,
        HORIZONTAL_MORE_REWARDS,
        HORIZONTAL_HOME,
        VERTICAL,
        VERTICAL_FIRST,
        VERTICAL_WITH_DECORATOR,
        VERTICAL_MENU_SMILES,
        VERTICAL_MENU_MORE,
        VERTICAL_TRANSACTIONS_FILTER,
        VERTICAL_HOME,
        VERTICAL_HOME_FIRST,
        VERTICAL_HOME_SECOND,
        GRID_LOCATION_SERVICES,
        GRID_LOCATION_PAYMENT,
        WALLET,
        WALLET_GUEST,
        STATION_DETECTION,
        BADGES
    }

    /**
     * The base call resets outRect to zero. That is what lets the helpers add with outRect.left +
     * ... instead of assigning, and it means a helper that does nothing (for example when
     * parent.adapter is null) leaves the item with no offsets.
     */
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        super.getItemOffsets(outRect, view, parent, state)

        // Exactly one helper runs per child on each layout pass; every SpacingType value has a
        // branch here.
        when(spacingType) {
            SpacingType.HORIZONTAL -> {
                horizontalOffset(outRect, view, parent)
            }
            SpacingType.HORIZONTAL_COUPON -> {
                horizontalCouponOffset(outRect, view, parent)
            }
            SpacingType.HORIZONTAL_MORE_REWARDS -> {
                horizontalMoreRewardsOffset(outRect, view, parent)
            }
            SpacingType.VERTICAL -> {
                verticalOffset(outRect, view, parent)
            }
            SpacingType.VERTICAL_FIRST -> {
                verticalFirstOffset(outRect, view, parent)
            }
            SpacingType.VERTICAL_WITH_DECORATOR -> {
                verticalWithDecoratorOffset(outRect, view, parent)
            }
            SpacingType.VERTICAL_MENU_SMILES -> {
                verticalMenuSmilesOffset(outRect, view, parent)
            }
            SpacingType.VERTICAL_MENU_MORE -> {
                verticalMenuMoreOffset(outRect, view, parent)
            }
            SpacingType.VERTICAL_TRANSACTIONS_FILTER -> {
                verticalTransactionsFilterOffset(outRect, view, parent)
            }
            SpacingType.STATION_DETECTION -> {
                stationDetectionOffset(outRect, view, parent)
            }
            SpacingType.BADGES -> {
                badgesOffset(outRect, view, parent)
            }
            SpacingType.VERTICAL_HOME -> {
                verticalHomeOffset(outRect, view, parent)
            }
            SpacingType.HORIZONTAL_HOME -> {
                horizontalHomeOffset(outRect, view, parent)
            }
            SpacingType.VERTICAL_HOME_FIRST -> {
                verticalHomeFirstOffset(outRect, view, parent)
            }
            SpacingType.VERTICAL_HOME_SECOND -> {
                verticalHomeSecondOffset(outRect, view, parent)
            }
            SpacingType.GRID_LOCATION_SERVICES -> {
                gridLocationServicesOffset(outRect, view, parent)
            }
            SpacingType.GRID_LOCATION_PAYMENT -> {
                gridLocationPaymentOffset(outRect, view, parent)
            }
            SpacingType.WALLET -> {
                walletOffset(outRect, view, parent)
            }
            SpacingType.WALLET_GUEST -> {
                walletGuestOffset(outRect, view, parent)
            }
        }
    }

    /**
     * Row spacing: every item gets size on its left and half of size above and below, and only the
     * last item also gets size on its right. Neighbours are therefore one size apart, with a size
     * margin at both ends. Position 0 is tested before the last position, so a single-item list
     * gets only the left margin. The two-item branch gives the same result as the general one.
     * Example with size 16.4: left 16, top 8 and bottom 8, plus right 16 on the last item.
     */
    private fun horizontalOffset(outRect: Rect, view: View, parent: RecyclerView) {
        val adapter = parent.adapter
        if (adapter != null) {
            if (adapter.itemCount == 2) {
                if (parent.getChildAdapterPosition(view) == 0) {
                    outRect.left = outRect.left + size.toInt()
                    outRect.top = outRect.top + size.toInt() / 2
                    outRect.bottom = outRect.bottom + size.toInt() / 2
                } else if (parent.getChildAdapterPosition(view) == adapter.itemCount - 1) {
                    outRect.left = outRect.left + size.toInt()
                    outRect.right = outRect.right + size.toInt()
                    outRect.top = outRect.top + size.toInt() / 2
                    outRect.bottom = outRect.bottom + size.toInt() / 2
                }
            } else {
                if (parent.getChildAdapterPosition(view) == 0) {
                    outRect.left = outRect.left + size.toInt()
                    outRect.top = outRect.top + size.toInt() / 2
                    outRect.bottom = outRect.bottom + size.toInt() / 2
                } else if (parent.getChildAdapterPosition(view) == adapter.itemCount - 1) {
                    outRect.left = outRect.left + size.toInt()
                    outRect.right = outRect.right + size.toInt()
                    outRect.top = outRect.top + size.toInt() / 2
                    outRect.bottom = outRect.bottom + size.toInt() / 2
                } else {
                    outRect.left = outRect.left + size.toInt()
                    outRect.top = outRect.top + size.toInt() / 2
                    outRect.bottom = outRect.bottom + size.toInt() / 2
                }
            }
        }
    }

    /**
     * Coupon row: the first item gets a full left margin, every later item only a quarter of size
     * on its left, and the last item a full right margin, so coupons sit size / 4 apart. A lone
     * item gets size on both sides. Example with size 20: first left 20, others left 5, last right
     * 20.
     */
    private fun horizontalCouponOffset(outRect: Rect, view: View, parent: RecyclerView) {
        val adapter = parent.adapter
        if (adapter != null) {
            when (adapter.itemCount) {
                1 -> {
                    outRect.left = outRect.left + size.toInt()
                    outRect.right = outRect.right + size.toInt()
                }
                2 -> {
                    if (parent.getChildAdapterPosition(view) == 0) {
                        outRect.left = outRect.left + size.toInt()
                    } else if (parent.getChildAdapterPosition(view) == adapter.itemCount - 1) {
                        outRect.left = outRect.left + size.toInt() / 4
                        outRect.right = outRect.right + size.toInt()
                    }
                }
                else -> {
                    if (parent.getChildAdapterPosition(view) == 0) {
                        outRect.left = outRect.left + size.toInt()
                    } else if (parent.getChildAdapterPosition(view) == adapter.itemCount - 1) {
                        outRect.left = outRect.left + size.toInt() / 4
                        outRect.right = outRect.right + size.toInt()
                    } else {
                        outRect.left = outRect.left + size.toInt() / 4
                    }
                }
            }
        }
    }

    /**
     * Unlike the coupon layout, the gap is split across both neighbours. Inner edges get size / 4
     * each, so adjacent items are size / 4 + size / 4 apart, while the outer edges of the first
     * and last items get a full size. Example with size 16: gap 4 + 4 = 8, ends 16. A single item
     * gets size on both sides.
     */
    private fun horizontalMoreRewardsOffset(outRect: Rect, view: View, parent: RecyclerView) {
        val adapter = parent.adapter
        if (adapter != null) {
            if (adapter.itemCount == 1) {
                outRect.left = outRect.left + size.toInt()
                outRect.right = outRect.right + size.toInt()
            } else {
                if (parent.getChildAdapterPosition(view) == 0) {
                    outRect.left = outRect.left + size.toInt()
                    outRect.right = outRect.right + size.toInt() / 4
                } else if (parent.getChildAdapterPosition(view) == adapter.itemCount - 1) {
                    outRect.left = outRect.left + size.toInt() / 4
                    outRect.right = outRect.right + size.toInt()
                } else {
                    outRect.left = outRect.left + size.toInt() / 4
                    outRect.right = outRect.right + size.toInt() / 4
                }
            }
        }
    }

    /**
     * Column spacing with size on the left and right of every item, size above the first item and
     * size below the last. Between items each side contributes size / 2, so with three or more
     * items the rows are size apart. With exactly two items the first item gets no bottom, so the
     * gap between them is only size / 2. Position 0 wins over the last-position test, so a single
     * item gets top size and bottom size / 2.
     */
    private fun verticalOffset(outRect: Rect, view: View, parent: RecyclerView) {
        val adapter = parent.adapter
        if (adapter != null) {
            if (adapter.itemCount == 2) {
                if (parent.getChildAdapterPosition(view) == 0) {
                    outRect.top = outRect.top + size.toInt()
                    outRect.left = outRect.left + size.toInt()
                    outRect.right = outRect.right + size.toInt()
                } else if (parent.getChildAdapterPosition(view) == adapter.itemCount - 1) {
                    outRect.top = outRect.top + size.toInt() / 2
                    outRect.bottom = outRect.bottom + size.toInt()
                    outRect.left = outRect.left + size.toInt()
                    outRect.right = outRect.right + size.toInt()
                }
            } else {
                if (parent.getChildAdapterPosition(view) == 0) {
                    outRect.top = outRect.top + size.toInt()
                    outRect.left = outRect.left + size.toInt()
                    outRect.right = outRect.right + size.toInt()
                    outRect.bottom = outRect.bottom + size.toInt() / 2
                } else if (parent.getChildAdapterPosition(view) == adapter.itemCount - 1) {
                    outRect.top = outRect.top + size.toInt() / 2
                    outRect.bottom = outRect.bottom + size.toInt()
                    outRect.left = outRect.left + size.toInt()
                    outRect.right = outRect.right + size.toInt()
                } else {
                    outRect.top = outRect.top + size.toInt() / 2
                    outRect.left = outRect.left + size.toInt()
                    outRect.right = outRect.right + size.toInt()
                    outRect.bottom = outRect.bottom + size.toInt() / 2
                }
            }
        }
    }

    /**
     * No horizontal offsets. The first item is pushed down by four times size, computed on the
     * Float before truncating, so size 16.5 gives 66, not 64. Every later item gets size on top,
     * and the last also gets size below. A single item gets only the large top offset.
     */
    private fun verticalFirstOffset(outRect: Rect, view: View, parent: RecyclerView) {
        val adapter = parent.adapter
        if (adapter != null) {
            if (parent.getChildAdapterPosition(view) == 0) {
                outRect.top = outRect.top + size.times(4).toInt()
            } else if (parent.getChildAdapterPosition(view) == adapter.itemCount - 1) {
                outRect.top = outRect.top + size.toInt()
                outRect.bottom = outRect.bottom + size.toInt()
            } else {
                outRect.top = outRect.top + size.toInt()
            }
        }
    }

    /**
     * The first item gets size / 2 on top, later items get size, and the last item gets a bottom
     * of five times size. Here size is truncated before multiplying, so size 16.5 gives a bottom
     * of 80.
     */
    private fun verticalHomeFirstOffset(outRect: Rect, view: View, parent: RecyclerView) {
        val adapter = parent.adapter
        if (adapter != null) {
            if (parent.getChildAdapterPosition(view) == 0) {
                outRect.top = outRect.top + size.toInt() / 2
            } else if (parent.getChildAdapterPosition(view) == adapter.itemCount - 1) {
                outRect.top = outRect.top + size.toInt()
                outRect.bottom = outRect.bottom + size.toInt() * 5
            } else {
                outRect.top = outRect.top + size.toInt()
            }
        }
    }

    /**
     * Same as verticalHomeFirstOffset, except that the first item gets nothing, so the list starts
     * flush with its top. A single item matches position 0 and gets no offsets at all.
     */
    private fun verticalHomeSecondOffset(outRect: Rect, view: View, parent: RecyclerView) {
        val adapter = parent.adapter
        if (adapter != null) {
            if (parent.getChildAdapterPosition(view) == 0) {
                outRect.top = outRect.top + 0
            } else if (parent.getChildAdapterPosition(view) == adapter.itemCount - 1) {
                outRect.top = outRect.top + size.toInt()
                outRect.bottom = outRect.bottom + size.toInt() * 5
            } else {
                outRect.top = outRect.top + size.toInt()
            }
        }
    }

    /**
     * Every item gets size / 2 on top. Only the first gets a left margin and only the last a right
     * margin, so there is no horizontal gap between items. A single item gets only the left
     * margin.
     */
    private fun horizontalHomeOffset(outRect: Rect, view: View, parent: RecyclerView) {
        val adapter = parent.adapter
        if (adapter != null) {
            if (parent.getChildAdapterPosition(view) == 0) {
                outRect.top = outRect.top + size.toInt() / 2
                outRect.left = outRect.left + size.toInt()
            } else if (parent.getChildAdapterPosition(view) == adapter.itemCount - 1) {
                outRect.top = outRect.top + size.toInt() / 2
                outRect.right = outRect.right + size.toInt()
            } else {
                outRect.top = outRect.top + size.toInt() / 2
            }
        }
    }

    /**
     * All position branches assign the same values: top size / 2 and size on the left and right.
     * Every item therefore ends up with identical offsets whatever the item count; with size 16
     * that is 8 above and 16 at each side.
     */
    private fun verticalHomeOffset(outRect: Rect, view: View, parent: RecyclerView) {
        val adapter = parent.adapter
        if (adapter != null) {
            if (adapter.itemCount == 2) {
                if (parent.getChildAdapterPosition(view) == 0) {
                    outRect.top = outRect.top + size.toInt() / 2
                    outRect.left = outRect.left + size.toInt()
                    outRect.right = outRect.right + size.toInt()
                } else if (parent.getChildAdapterPosition(view) == adapter.itemCount - 1) {
                    outRect.top = outRect.top + size.toInt() / 2
                    outRect.left = outRect.left + size.toInt()
                    outRect.right = outRect.right + size.toInt()
                }
            } else {
                if (parent.getChildAdapterPosition(view) == 0) {
                    outRect.top = outRect.top + size.toInt() / 2
                    outRect.left = outRect.left + size.toInt()
                    outRect.right = outRect.right + size.toInt()
                } else if (parent.getChildAdapterPosition(view) == adapter.itemCount - 1) {
                    outRect.top = outRect.top + size.toInt() / 2
                    outRect.left = outRect.left + size.toInt()
                    outRect.right = outRect.right + size.toInt()
                } else {
                    outRect.top = outRect.top + size.toInt() / 2
                    outRect.left = outRect.left + size.toInt()
                    outRect.right = outRect.right + size.toInt()
                }
            }
        }
    }

    /**
     * size.toInt() / size.toInt() is 1 for any size of at least 1, so every item after the first
     * gets a one-pixel top offset. For a size below 1 the integer division is by zero and throws
     * ArithmeticException. The first item gets size on top, the last gets size below, and all
     * items get size on the left and right. The two-item branch matches the general one.
     */
    private fun verticalWithDecoratorOffset(outRect: Rect, view: View, parent: RecyclerView) {
        val adapter = parent.adapter
        if (adapter != null) {
            if (adapter.itemCount == 2) {
                if (parent.getChildAdapterPosition(view) == 0) {
                    outRect.top = outRect.top + size.toInt()
                    outRect.left = outRect.left + size.toInt()
                    outRect.right = outRect.right + size.toInt()
                } else if (parent.getChildAdapterPosition(view) == adapter.itemCount - 1) {
                    outRect.top = outRect.top + size.toInt() / size.toInt()
                    outRect.bottom = outRect.bottom + size.toInt()
                    outRect.left = outRect.left + size.toInt()
                    outRect.right = outRect.right + size.toInt()
                }
            } else {
                if (parent.getChildAdapterPosition(view) == 0) {
                    outRect.top = outRect.top + size.toInt()
                    outRect.left = outRect.left + size.toInt()
                    outRect.right = outRect.right + size.toInt()
                } else if (parent.getChildAdapterPosition(view) == adapter.itemCount - 1) {
                    outRect.top = outRect.top + size.toInt() / size.toInt()
                    outRect.bottom = outRect.bottom + size.toInt()
                    outRect.left = outRect.left + size.toInt()
                    outRect.right = outRect.right + size.toInt()
                } else {
                    outRect.top = outRect.top + size.toInt() / size.toInt()
                    outRect.left = outRect.left + size.toInt()
                    outRect.right = outRect.right + size.toInt()
                }
            }
        }
    }

    /**
     * Positions 0 and 1 get no offsets at all. Later items get the one-pixel top (which needs size
     * of at least 1) and side margins of size, and the last item gets a bottom of twice size. In a
     * list of two or fewer items the last item is position 0 or 1, so the larger bottom never
     * applies.
     */
    private fun verticalMenuSmilesOffset(outRect: Rect, view: View, parent: RecyclerView) {
        val adapter = parent.adapter
        if (adapter != null) {
            if (parent.getChildAdapterPosition(view) == 0 || parent.getChildAdapterPosition(view) == 1) {
                // the first two items get no extra offset
            } else if (parent.getChildAdapterPosition(view) == adapter.itemCount - 1) {
                outRect.top = outRect.top + size.toInt() / size.toInt()
                outRect.bottom = outRect.bottom + size.toInt() * 2
                outRect.left = outRect.left + size.toInt()
                outRect.right = outRect.right + size.toInt()
            } else {
                outRect.top = outRect.top + size.toInt() / size.toInt()
                outRect.left = outRect.left + size.toInt()
                outRect.right = outRect.right + size.toInt()
            }
        }
    }

    /**
     * Like verticalMenuSmilesOffset, but only position 0 is skipped, and the last item's bottom is
     * size rather than twice size.
     */
    private fun verticalMenuMoreOffset(outRect: Rect, view: View, parent: RecyclerView) {
        val adapter = parent.adapter
        if (adapter != null) {
            if (parent.getChildAdapterPosition(view) == 0) {
                // the first item gets no extra offset
            } else if (parent.getChildAdapterPosition(view) == adapter.itemCount - 1) {
                outRect.top = outRect.top + size.toInt() / size.toInt()
                outRect.bottom = outRect.bottom + size.toInt()
                outRect.left = outRect.left + size.toInt()
                outRect.right = outRect.right + size.toInt()
            } else {
                outRect.top = outRect.top + size.toInt() / size.toInt()
                outRect.left = outRect.left + size.toInt()
                outRect.right = outRect.right + size.toInt()
            }
        }
    }

    /**
     * Every item gets size on the left and right, and a lone item gets size on all four sides.
     * Otherwise the first item gets size above, later items get size / 2 above with no bottom, and
     * the last item also gets size below, so items are only size / 2 apart. Example with size 16
     * and four items: tops 16, 8, 8, 8 and a final bottom of 16.
     */
    private fun verticalTransactionsFilterOffset(outRect: Rect, view: View, parent: RecyclerView) {
        val adapter = parent.adapter
        if (adapter != null) {
            when (adapter.itemCount) {
                1 -> {
                    if (parent.getChildAdapterPosition(view) == 0) {
                        outRect.top = outRect.top + size.toInt()
                        outRect.bottom = outRect.bottom + size.toInt()
                        outRect.left = outRect.left + size.toInt()
                        outRect.right = outRect.right + size.toInt()
                    }
                }
                2 -> {
                    if (parent.getChildAdapterPosition(view) == 0) {
                        outRect.top = outRect.top + size.toInt()
                        outRect.left = outRect.left + size.toInt()
                        outRect.right = outRect.right + size.toInt()
                    } else if (parent.getChildAdapterPosition(view) == adapter.itemCount - 1) {
                        outRect.top = outRect.top + size.toInt() / 2
                        outRect.bottom = outRect.bottom + size.toInt()
                        outRect.left = outRect.left + size.toInt()
                        outRect.right = outRect.right + size.toInt()
                    }
                }
                else -> {
                    if (parent.getChildAdapterPosition(view) == 0) {
                        outRect.top = outRect.top + size.toInt()
                        outRect.left = outRect.left + size.toInt()
                        outRect.right = outRect.right + size.toInt()
                    } else if (parent.getChildAdapterPosition(view) == adapter.itemCount - 1) {
                        outRect.top = outRect.top + size.toInt() / 2
                        outRect.bottom = outRect.bottom + size.toInt()
                        outRect.left = outRect.left + size.toInt()
                        outRect.right = outRect.right + size.toInt()
                    } else {
                        outRect.top = outRect.top + size.toInt() / 2
                        outRect.left = outRect.left + size.toInt()
                        outRect.right = outRect.right + size.toInt()
                    }
                }
            }

        }
    }

    /**
     * Position 0 gets nothing and position 1 gets a bottom of two thirds of size. Later items get
     * a third of size on top, and the last also gets size below. Integer division runs left to
     * right, so size 16 gives 16 / 3 = 5 and 5 * 2 = 10, which makes the gap after position 1
     * equal to 10 + 5 = 15. Position 1 is checked before the last position, so in a two-item list
     * it keeps the two-thirds bottom and gets no size bottom.
     */
    private fun stationDetectionOffset(outRect: Rect, view: View, parent: RecyclerView) {
        val adapter = parent.adapter
        if (adapter != null) {
            when {
                parent.getChildAdapterPosition(view) == 0 -> {
                    outRect.top = outRect.top + 0
                }
                parent.getChildAdapterPosition(view) == 1 -> {
                    outRect.top = outRect.top + 0
                    outRect.bottom = outRect.bottom + size.toInt()/3*2
                }
                parent.getChildAdapterPosition(view) == adapter.itemCount - 1 -> {
                    outRect.top = outRect.top + size.toInt()/3
                    outRect.bottom = outRect.bottom + size.toInt()
                }
                else -> {
                    outRect.top = outRect.top + size.toInt()/3
                }
            }
        }
    }

    /**
     * Two-column grid (nRows is used as the column count) that assigns rather than adds, so its
     * values replace the zeroed ones. It does not read the adapter.
     */
    private fun badgesOffset(outRect: Rect, view: View, parent: RecyclerView) {
        val position = parent.getChildAdapterPosition(view)

        val nRows = 2

        val column = position%nRows

        // Splits size between the columns so that the outer edges get size and the two inner sides
        // add up to exactly size. Size 16 gives column 0 left 16 and right 8, and column 1 left 8
        // and right 16; size 15 gives 15/7 and 8/15, still a gap of 15.
        outRect.left = size.toInt()-(column)*size.toInt()/nRows
        outRect.right = (column+1)*size.toInt()/nRows

        // Only the first row, positions 0 and 1, gets a top margin. Every item gets size below,
        // which also separates the rows.
        if(position < 2) outRect.top = size.toInt()

        outRect.bottom = size.toInt()
    }

    /**
     * Two-column grid like badgesOffset, but with doubled outer margins and a large bottom margin
     * under the last row. The horizontal offsets are assigned; the bottom is added to the zeroed
     * rectangle.
     */
    private fun walletOffset(outRect: Rect, view: View, parent: RecyclerView) {
        val position = parent.getChildAdapterPosition(view)
        val nRows = 2

        val column = position%nRows

        // column is 0 or 1 here, so this tests for the left column. With size 16, column 0 gets
        // left 32 and right 8, and column 1 gets left 8 and right 32. The inner gap stays at size
        // while the outer edges get twice size.
        if(column%2 == 0) {
            outRect.left = 2 * size.toInt() - (column)*size.toInt()/nRows
            outRect.right = (column+1)*size.toInt()/nRows
        } else {
            outRect.left = size.toInt()-(column)*size.toInt()/nRows
            outRect.right = (column+1) * 2 * size.toInt()/nRows
        }


        if(position < 2) outRect.top = size.toInt()

        val adapter = parent.adapter
        if(adapter != null) {
            // Gives the whole last row a bottom of twelve times size. With an even count the
            // second-last item shares the last row, so it also gets 12 × size; with an odd count
            // it is in the row above and gets the normal size. Example: 5 items gives bottoms of
            // size to positions 0 to 3 and 12 × size to position 4; 6 items gives 12 × size to
            // positions 4 and 5.
            when (position) {
                adapter.itemCount - 2 -> {
                    if(adapter.itemCount%2 == 0) {
                        outRect.bottom = outRect.bottom + 12 * size.toInt()
                    } else {
                        outRect.bottom = outRect.bottom + size.toInt()
                    }
                }
                adapter.itemCount - 1 -> {
                    outRect.bottom = outRect.bottom + 12 * size.toInt()
                }
                else -> {
                    outRect.bottom = outRect.bottom + size.toInt()
                }
            }
        }
    }

    /**
     * Identical to walletOffset, except that the first row starts three times size from the top
     * instead of once.
     */
    private fun walletGuestOffset(outRect: Rect, view: View, parent: RecyclerView) {
        val position = parent.getChildAdapterPosition(view)
        val nRows = 2

        val column = position%nRows

        if(column%2 == 0) {
            outRect.left = 2 * size.toInt() - (column)*size.toInt()/nRows
            outRect.right = (column+1)*size.toInt()/nRows
        } else {
            outRect.left = size.toInt()-(column)*size.toInt()/nRows
            outRect.right = (column+1) * 2 * size.toInt()/nRows
        }


        // size is truncated before multiplying, so size 16.5 gives a top of 48.
        if(position < 2) outRect.top = size.toInt() * 3

        val adapter = parent.adapter
        if(adapter != null) {
            when (position) {
                adapter.itemCount - 2 -> {
                    if(adapter.itemCount%2 == 0) {
                        outRect.bottom = outRect.bottom + 12 * size.toInt()
                    } else {
                        outRect.bottom = outRect.bottom + size.toInt()
                    }
                }
                adapter.itemCount - 1 -> {
                    outRect.bottom = outRect.bottom + 12 * size.toInt()
                }
                else -> {
                    outRect.bottom = outRect.bottom + size.toInt()
                }
            }
        }
    }

    /**
     * Three-column grid using the same split as badgesOffset. Size 18 gives left/right values of
     * 18/6, 12/12 and 6/18 for columns 0, 1 and 2, so each inner gap and each outer edge is 18. No
     * top offset is set, and every item gets size below.
     */
    private fun gridLocationServicesOffset(outRect: Rect, view: View, parent: RecyclerView) {
        val position = parent.getChildAdapterPosition(view)
        val column = position%3
        outRect.left = size.toInt()-(column)*size.toInt()/3
        outRect.right = (column+1)*size.toInt()/3
        outRect.bottom = size.toInt()
    }

    /**
     * Five-column version of the same split. Size 20 gives left/right values of 20/4, 16/8, 12/12,
     * 8/16 and 4/20. A column's right value and the next column's left value always add to size,
     * even when size is not a multiple of 5: size 16 gives 3 + 13 between columns 0 and 1.
     */
    private fun gridLocationPaymentOffset(outRect: Rect, view: View, parent: RecyclerView) {
        val position = parent.getChildAdapterPosition(view)
        val column = position%5
        outRect.left = size.toInt()-(column)*size.toInt()/5
        outRect.right = (column+1)*size.toInt()/5
        outRect.bottom = size.toInt()
    }
}
