/*
 * Holds fixed tables of attribute ids for styled-attribute lookups. Each int array is a list of
 * ids of the kind MaterialCheckBox passes to StyledAttributes.obtain. The int constants after each
 * array are positions in it, so they also serve as indexes into the TypedArray that lookup
 * returns. MaterialCheckBox uses materialCheckBox and reads back slots 0 and 1 through
 * materialCheckBoxButtonTint and materialCheckBoxUseMaterialThemeColors. Nothing here changes at
 * run time; the one rule to keep is that each constant matches the order of its own array.
 */
package com.avast.android.antitrack.core;

/**
 * Field names follow one scheme: an array is named after its first id, or after its first and last
 * ids joined by To, and each constant is the array name plus IndexN, where N is its own value.
 * materialCheckBox and its two constants are the one exception. Every array lists its ids in
 * ascending order. If an id is inserted, keep that order and renumber every constant from the
 * insertion point on.
 */
public final class AttrIds {
        /**
         * Two ids; Index0 reads the slot for 2130969200 and Index1 the slot for 2130969201 from a
         * TypedArray built with this array.
         */
        public static final int[] attrs2130969200 = { 2130969200, 2130969201 };

        public static final int attrs2130969200Index0 = 0;
        public static final int attrs2130969200Index1 = 1;

        /**
         * Seven ids spread from 2130968646 up to 2130970072, with a constant for each of positions
         * 0 to 6. For example, attrs2130968646Index4 picks the slot filled for 2130969267.
         * Inserting an id would shift every later slot and every constant after it.
         */
        public static final int[] attrs2130968646 = { 2130968646, 2130968656, 2130968658, 2130969064, 2130969267,
                2130969323, 2130970072 };

        public static final int attrs2130968646Index0 = 0;
        public static final int attrs2130968646Index1 = 1;
        public static final int attrs2130968646Index2 = 2;
        public static final int attrs2130968646Index3 = 3;
        public static final int attrs2130968646Index4 = 4;
        public static final int attrs2130968646Index5 = 5;
        public static final int attrs2130968646Index6 = 6;

        /**
         * A single-entry array: a lookup with it yields a TypedArray of length one, and Index0 is
         * its only slot.
         */
        public static final int[] attrs2130969097 = { 2130969097 };

        public static final int attrs2130969097Index0 = 0;

        /**
         * Eighteen ids from 16843039 to 2130969449. The pair 2130969446 and 2130969449 closes this
         * array at positions 16 and 17 but sits at other positions in several arrays below. An
         * index constant is therefore valid only with a TypedArray obtained from its own array.
         */
        public static final int[] attrs16843039To2130969449 = { 16843039, 16843840, 2130968654, 2130968665, 2130968666,
                2130968667, 2130968668, 2130968669, 2130968671, 2130968672, 2130968673, 2130969043, 2130969336,
                2130969338, 2130969339, 2130969342, 2130969446, 2130969449 };

        public static final int attrs16843039To2130969449Index0 = 0;
        public static final int attrs16843039To2130969449Index1 = 1;
        public static final int attrs16843039To2130969449Index2 = 2;
        public static final int attrs16843039To2130969449Index3 = 3;
        public static final int attrs16843039To2130969449Index4 = 4;
        public static final int attrs16843039To2130969449Index5 = 5;
        public static final int attrs16843039To2130969449Index6 = 6;
        public static final int attrs16843039To2130969449Index7 = 7;
        public static final int attrs16843039To2130969449Index8 = 8;
        public static final int attrs16843039To2130969449Index9 = 9;
        public static final int attrs16843039To2130969449Index10 = 10;
        public static final int attrs16843039To2130969449Index11 = 11;
        public static final int attrs16843039To2130969449Index12 = 12;
        public static final int attrs16843039To2130969449Index13 = 13;
        public static final int attrs16843039To2130969449Index14 = 14;
        public static final int attrs16843039To2130969449Index15 = 15;
        /**
         * Index16 addresses 2130969446. The same id is Index0 of attrs2130969446, Index17 of
         * attrs16842964, Index37 of attrs16842804To2130969642, and position 55 of attrs16842766.
         */
        public static final int attrs16843039To2130969449Index16 = 16;

        /**
         * Forty-two ids from 16842804 to 2130969642, so valid positions are 0 to 41. It shares
         * 16842901 and 16842904 with attrs16842901, and 16843237 and 2130969420 with
         * attrs16842964.
         */
        public static final int[] attrs16842804To2130969642 = { 16842804, 16842901, 16842904, 16842923, 16843039,
                16843087, 16843237, 2130968750, 2130968751, 2130968754, 2130968755, 2130968757, 2130968758, 2130968759,
                2130968761, 2130968762, 2130968763, 2130968764, 2130968765, 2130968766, 2130968767, 2130968772,
                2130968773, 2130968774, 2130968776, 2130968785, 2130968786, 2130968787, 2130968788, 2130968789,
                2130968790, 2130968791, 2130968968, 2130969055, 2130969067, 2130969072, 2130969420, 2130969446,
                2130969449, 2130969459, 2130969631, 2130969642 };

        /**
         * 16842804 also leads attrs16842804To2130969206 and attrs16842804To2130968967, so it is
         * slot 0 in all three arrays. The ids after it differ, so no other index carries over
         * between them.
         */
        public static final int attrs16842804To2130969642Index0 = 0;
        public static final int attrs16842804To2130969642Index1 = 1;
        public static final int attrs16842804To2130969642Index2 = 2;
        public static final int attrs16842804To2130969642Index3 = 3;
        public static final int attrs16842804To2130969642Index4 = 4;
        public static final int attrs16842804To2130969642Index5 = 5;
        public static final int attrs16842804To2130969642Index6 = 6;
        public static final int attrs16842804To2130969642Index7 = 7;
        public static final int attrs16842804To2130969642Index8 = 8;
        public static final int attrs16842804To2130969642Index9 = 9;
        public static final int attrs16842804To2130969642Index10 = 10;
        public static final int attrs16842804To2130969642Index11 = 11;
        public static final int attrs16842804To2130969642Index12 = 12;
        public static final int attrs16842804To2130969642Index13 = 13;
        public static final int attrs16842804To2130969642Index14 = 14;
        public static final int attrs16842804To2130969642Index15 = 15;
        public static final int attrs16842804To2130969642Index16 = 16;
        public static final int attrs16842804To2130969642Index17 = 17;
        public static final int attrs16842804To2130969642Index18 = 18;
        public static final int attrs16842804To2130969642Index19 = 19;
        public static final int attrs16842804To2130969642Index20 = 20;
        public static final int attrs16842804To2130969642Index21 = 21;
        public static final int attrs16842804To2130969642Index22 = 22;
        public static final int attrs16842804To2130969642Index23 = 23;
        public static final int attrs16842804To2130969642Index24 = 24;
        public static final int attrs16842804To2130969642Index25 = 25;
        public static final int attrs16842804To2130969642Index26 = 26;
        public static final int attrs16842804To2130969642Index27 = 27;
        public static final int attrs16842804To2130969642Index28 = 28;
        public static final int attrs16842804To2130969642Index29 = 29;
        public static final int attrs16842804To2130969642Index30 = 30;
        public static final int attrs16842804To2130969642Index31 = 31;
        public static final int attrs16842804To2130969642Index32 = 32;
        public static final int attrs16842804To2130969642Index33 = 33;
        public static final int attrs16842804To2130969642Index34 = 34;
        public static final int attrs16842804To2130969642Index35 = 35;
        public static final int attrs16842804To2130969642Index36 = 36;
        /**
         * Index37 is the slot for 2130969446. The next entry, 2130969449, sits at position 38, and
         * Index39 to Index41 cover the last three ids: 2130969459, 2130969631 and 2130969642.
         */
        public static final int attrs16842804To2130969642Index37 = 37;
        public static final int attrs16842804To2130969642Index39 = 39;
        public static final int attrs16842804To2130969642Index40 = 40;
        public static final int attrs16842804To2130969642Index41 = 41;

        /**
         * Seven ids. 2130969444 and 2130969468 also appear in attrs2130968748, at positions 4 and
         * 6 here but 1 and 2 there, which is another case where each constant belongs to one array
         * only.
         */
        public static final int[] attrs2130968749 = { 2130968749, 2130968768, 2130968769, 2130968770, 2130969444,
                2130969466, 2130969468 };

        public static final int attrs2130968749Index0 = 0;
        public static final int attrs2130968749Index1 = 1;
        public static final int attrs2130968749Index2 = 2;
        public static final int attrs2130968749Index3 = 3;
        public static final int attrs2130968749Index4 = 4;
        public static final int attrs2130968749Index5 = 5;
        public static final int attrs2130968749Index6 = 6;

        /**
         * Two ids: Index0 is the slot for 2130968781 and Index1 the slot for 2130968784. The gap
         * between the two values does not matter, only their order.
         */
        public static final int[] attrs2130968781 = { 2130968781, 2130968784 };

        public static final int attrs2130968781Index0 = 0;
        public static final int attrs2130968781Index1 = 1;

        /**
         * Three ids. Its last two, 2130969259 and 2130969445, land at positions 1 and 2, while
         * attrs2130969259 holds 2130969259 alone at position 0.
         */
        public static final int[] attrs2130968782 = { 2130968782, 2130969259, 2130969445 };

        public static final int attrs2130968782Index0 = 0;
        public static final int attrs2130968782Index1 = 1;
        public static final int attrs2130968782Index2 = 2;

        /**
         * Holds 2130968663 and 2130968664. attrs2130968663 just below starts with the same id, so
         * both Index0 constants refer to the same attribute, but only this array has a position 1.
         */
        public static final int[] attrs2130968663To2130968664 = { 2130968663, 2130968664 };

        public static final int attrs2130968663To2130968664Index0 = 0;
        public static final int attrs2130968663To2130968664Index1 = 1;

        public static final int[] attrs2130968663 = { 2130968663 };

        public static final int attrs2130968663Index0 = 0;

        /**
         * Two ids, 2130969111 then 2130969207, read through Index0 and Index1 in that order.
         */
        public static final int[] attrs2130969111 = { 2130969111, 2130969207 };

        public static final int attrs2130969111Index0 = 0;
        public static final int attrs2130969111Index1 = 1;

        /**
         * Three ids, 16843017, 16843264 and 2130969039, ascending and mapped to Index0, Index1 and
         * Index2.
         */
        public static final int[] attrs16843017 = { 16843017, 16843264, 2130969039 };

        public static final int attrs16843017Index0 = 0;
        public static final int attrs16843017Index1 = 1;
        public static final int attrs16843017Index2 = 2;

        /**
         * Four consecutive ids, 2130968647 to 2130968650, so here the slot index equals the id
         * minus 2130968647. For example, 2130968649 minus 2130968647 gives Index2.
         */
        public static final int[] attrs2130968647 = { 2130968647, 2130968648, 2130968649, 2130968650 };

        public static final int attrs2130968647Index0 = 0;
        public static final int attrs2130968647Index1 = 1;
        public static final int attrs2130968647Index2 = 2;
        public static final int attrs2130968647Index3 = 3;

        /**
         * A single id, 16843296, read back through Index0.
         */
        public static final int[] attrs16843296 = { 16843296 };

        public static final int attrs16843296Index0 = 0;

        /**
         * Twenty-one ids from 16842964 to 2130969498. Positions 1 to 4 hold the same four ids that
         * open attrs16843191 at positions 0 to 3, so each of them is one slot further along here.
         */
        public static final int[] attrs16842964 = { 16842964, 16843191, 16843192, 16843193, 16843194, 16843237,
                2130968654, 2130968655, 2130968874, 2130968954, 2130969066, 2130969068, 2130969069, 2130969070,
                2130969073, 2130969074, 2130969420, 2130969446, 2130969449, 2130969497, 2130969498 };

        public static final int attrs16842964Index0 = 0;
        public static final int attrs16842964Index1 = 1;
        public static final int attrs16842964Index2 = 2;
        public static final int attrs16842964Index3 = 3;
        public static final int attrs16842964Index4 = 4;
        public static final int attrs16842964Index5 = 5;
        public static final int attrs16842964Index6 = 6;
        public static final int attrs16842964Index7 = 7;
        public static final int attrs16842964Index8 = 8;
        public static final int attrs16842964Index9 = 9;
        public static final int attrs16842964Index10 = 10;
        public static final int attrs16842964Index11 = 11;
        public static final int attrs16842964Index12 = 12;
        public static final int attrs16842964Index13 = 13;
        public static final int attrs16842964Index14 = 14;
        public static final int attrs16842964Index15 = 15;
        /**
         * Index16 addresses 2130969420. Slots 17 and 18 hold 2130969446 and 2130969449, and
         * Index19 and Index20 continue with 2130969497 and 2130969498.
         */
        public static final int attrs16842964Index16 = 16;
        public static final int attrs16842964Index19 = 19;
        public static final int attrs16842964Index20 = 20;

        /**
         * Three ids: 2130968748 first, then 2130969444 and 2130969468 at positions 1 and 2. It
         * shares those last two ids with attrs2130968749, where they sit at positions 4 and 6.
         */
        public static final int[] attrs2130968748 = { 2130968748, 2130969444, 2130969468 };

        public static final int attrs2130968748Index0 = 0;
        public static final int attrs2130968748Index1 = 1;
        public static final int attrs2130968748Index2 = 2;

        /**
         * Ten ids from 16843277 to 2130970095. The constants below name positions 1 to 4 and 6 to
         * 9; for example, Index6 is the slot for 2130969410 and Index7 the slot for 2130970093.
         */
        public static final int[] attrs16843277 = { 16843277, 2130968900, 2130968901, 2130968902, 2130968903,
                2130969321, 2130969410, 2130970093, 2130970094, 2130970095 };

        public static final int attrs16843277Index1 = 1;
        public static final int attrs16843277Index2 = 2;
        public static final int attrs16843277Index3 = 3;
        public static final int attrs16843277Index4 = 4;
        public static final int attrs16843277Index6 = 6;
        public static final int attrs16843277Index7 = 7;
        public static final int attrs16843277Index8 = 8;
        public static final int attrs16843277Index9 = 9;

        /**
         * Ten ids. The first four, 16843191 to 16843194, are consecutive; six ids from 2130969095
         * to 2130969117 follow. 2130969117 is at position 9 here but at position 8 of
         * attrs2130968654.
         */
        public static final int[] attrs16843191 = { 16843191, 16843192, 16843193, 16843194, 2130969095, 2130969104,
                2130969105, 2130969112, 2130969113, 2130969117 };

        public static final int attrs16843191Index0 = 0;
        public static final int attrs16843191Index1 = 1;
        public static final int attrs16843191Index2 = 2;
        public static final int attrs16843191Index3 = 3;
        public static final int attrs16843191Index4 = 4;
        public static final int attrs16843191Index5 = 5;
        public static final int attrs16843191Index6 = 6;
        public static final int attrs16843191Index7 = 7;
        public static final int attrs16843191Index8 = 8;
        public static final int attrs16843191Index9 = 9;

        // Attributes read by MaterialCheckBox
        public static final int[] materialCheckBox = { 2130968735, 2130970069 };

        /**
         * Slot of 2130968735 in materialCheckBox. The MaterialCheckBox constructor checks it with
         * hasValue before applying a button tint.
         */
        public static final int materialCheckBoxButtonTint = 0;
        /**
         * Slot of 2130970069, read with getBoolean defaulting to false. If the array were
         * reordered without swapping these two values, the constructor would read the tint slot as
         * the flag.
         */
        public static final int materialCheckBoxUseMaterialThemeColors = 1;

        /**
         * The same two ids in the same order as materialCheckBox, held in a separate array, so its
         * Index0 and Index1 line up with materialCheckBoxButtonTint and
         * materialCheckBoxUseMaterialThemeColors.
         */
        public static final int[] attrs2130968735 = { 2130968735, 2130970069 };

        public static final int attrs2130968735Index0 = 0;
        public static final int attrs2130968735Index1 = 1;

        /**
         * The pair 2130969446 and 2130969449 on its own. The same two ids sit next to each other,
         * at higher positions, in attrs16843039To2130969449, attrs16842804To2130969642,
         * attrs16842964 and attrs16842766.
         */
        public static final int[] attrs2130969446 = { 2130969446, 2130969449 };

        public static final int attrs2130969446Index0 = 0;
        public static final int attrs2130969446Index1 = 1;

        /**
         * Three ids. Its last two, 16844159 and 2130969206, also end attrs16842804To2130969206 at
         * the same positions 1 and 2, so only Index0 differs in meaning between the two arrays.
         */
        public static final int[] attrs16843958 = { 16843958, 16844159, 2130969206 };

        public static final int attrs16843958Index0 = 0;
        public static final int attrs16843958Index1 = 1;
        public static final int attrs16843958Index2 = 2;

        /**
         * Named for its first and last ids, 16842804 and 2130969206, although it holds three; the
         * middle one, 16844159, is at Index1.
         */
        public static final int[] attrs16842804To2130969206 = { 16842804, 16844159, 2130969206 };

        public static final int attrs16842804To2130969206Index0 = 0;
        public static final int attrs16842804To2130969206Index1 = 1;
        public static final int attrs16842804To2130969206Index2 = 2;

        /**
         * Three ids, 2130969315, 2130969502 and 2130969664, at Index0 to Index2 respectively.
         */
        public static final int[] attrs2130969315 = { 2130969315, 2130969502, 2130969664 };

        public static final int attrs2130969315Index0 = 0;
        public static final int attrs2130969315Index1 = 1;
        public static final int attrs2130969315Index2 = 2;

        /**
         * Eleven ids led by 2130968654. That id also appears at position 2 of
         * attrs16843039To2130969449, position 6 of attrs16842964 and position 4 of
         * attrs16843039To2130969265.
         */
        public static final int[] attrs2130968654 = { 2130968654, 2130968954, 2130969094, 2130969099, 2130969100,
                2130969103, 2130969115, 2130969116, 2130969117, 2130969125, 2130969275 };

        public static final int attrs2130968654Index0 = 0;
        public static final int attrs2130968654Index1 = 1;
        public static final int attrs2130968654Index2 = 2;
        public static final int attrs2130968654Index3 = 3;
        public static final int attrs2130968654Index4 = 4;
        public static final int attrs2130968654Index5 = 5;
        public static final int attrs2130968654Index6 = 6;
        public static final int attrs2130968654Index7 = 7;
        public static final int attrs2130968654Index8 = 8;
        public static final int attrs2130968654Index9 = 9;
        public static final int attrs2130968654Index10 = 10;

        /**
         * A single id, 2130969259, which also sits at position 1 of attrs2130968782.
         */
        public static final int[] attrs2130969259 = { 2130969259 };

        public static final int attrs2130969259Index0 = 0;

        /**
         * A single id, 2130968670, with its one slot at Index0.
         */
        public static final int[] attrs2130968670 = { 2130968670 };

        public static final int attrs2130968670Index0 = 0;

        /**
         * Ten ids from 2130968869 to 2130968879 that skip 2130968874, so the slot stops equalling
         * the id minus 2130968869 after position 4. Index5 holds 2130968875, not 2130968874.
         */
        public static final int[] attrs2130968869 = { 2130968869, 2130968870, 2130968871, 2130968872, 2130968873,
                2130968875, 2130968876, 2130968877, 2130968878, 2130968879 };

        public static final int attrs2130968869Index0 = 0;
        public static final int attrs2130968869Index1 = 1;
        public static final int attrs2130968869Index2 = 2;
        public static final int attrs2130968869Index3 = 3;
        public static final int attrs2130968869Index4 = 4;
        public static final int attrs2130968869Index5 = 5;
        public static final int attrs2130968869Index6 = 6;
        public static final int attrs2130968869Index7 = 7;
        public static final int attrs2130968869Index8 = 8;
        public static final int attrs2130968869Index9 = 9;

        /**
         * Eight ids from 16843039 to 2130969265. 16843039 is its Index0, as in
         * attrs16843039To2130969449, but the two arrays differ from position 1 on, so their other
         * constants cannot be swapped.
         */
        public static final int[] attrs16843039To2130969265 = { 16843039, 2130968611, 2130968630, 2130968651,
                2130968654, 2130968655, 2130968954, 2130969265 };

        public static final int attrs16843039To2130969265Index0 = 0;
        public static final int attrs16843039To2130969265Index1 = 1;
        public static final int attrs16843039To2130969265Index2 = 2;
        public static final int attrs16843039To2130969265Index3 = 3;
        public static final int attrs16843039To2130969265Index4 = 4;
        public static final int attrs16843039To2130969265Index5 = 5;
        public static final int attrs16843039To2130969265Index6 = 6;
        public static final int attrs16843039To2130969265Index7 = 7;

        /**
         * Holds only 2130970069, the id read as the flag at position 1 of materialCheckBox; here
         * it is at position 0.
         */
        public static final int[] attrs2130970069 = { 2130970069 };

        public static final int attrs2130970069Index0 = 0;

        /**
         * Twenty-six ids from 2130969521 to 2130969547, with 2130969544 left out. Index0 to
         * Index22 equal the id minus 2130969521, while Index23 to Index25 equal the id minus
         * 2130969522; for example, 2130969545 is at 23.
         */
        public static final int[] attrs2130969521 = { 2130969521, 2130969522, 2130969523, 2130969524, 2130969525,
                2130969526, 2130969527, 2130969528, 2130969529, 2130969530, 2130969531, 2130969532, 2130969533,
                2130969534, 2130969535, 2130969536, 2130969537, 2130969538, 2130969539, 2130969540, 2130969541,
                2130969542, 2130969543, 2130969545, 2130969546, 2130969547 };

        public static final int attrs2130969521Index0 = 0;
        public static final int attrs2130969521Index1 = 1;
        public static final int attrs2130969521Index2 = 2;
        public static final int attrs2130969521Index3 = 3;
        public static final int attrs2130969521Index4 = 4;
        public static final int attrs2130969521Index5 = 5;
        public static final int attrs2130969521Index6 = 6;
        public static final int attrs2130969521Index7 = 7;
        public static final int attrs2130969521Index8 = 8;
        public static final int attrs2130969521Index9 = 9;
        public static final int attrs2130969521Index10 = 10;
        public static final int attrs2130969521Index11 = 11;
        public static final int attrs2130969521Index12 = 12;
        public static final int attrs2130969521Index13 = 13;
        public static final int attrs2130969521Index14 = 14;
        public static final int attrs2130969521Index15 = 15;
        public static final int attrs2130969521Index16 = 16;
        public static final int attrs2130969521Index17 = 17;
        public static final int attrs2130969521Index18 = 18;
        public static final int attrs2130969521Index19 = 19;
        public static final int attrs2130969521Index20 = 20;
        public static final int attrs2130969521Index21 = 21;
        public static final int attrs2130969521Index22 = 22;
        public static final int attrs2130969521Index23 = 23;
        public static final int attrs2130969521Index24 = 24;
        public static final int attrs2130969521Index25 = 25;

        /**
         * Sixteen ids from 16842901 to 2130969641. The constants below name positions 0 to 10, 12
         * and 14, where Index12 is 2130969028 and Index14 is 2130969553.
         */
        public static final int[] attrs16842901 = { 16842901, 16842902, 16842903, 16842904, 16842906, 16842907,
                16843105, 16843106, 16843107, 16843108, 16843692, 16844165, 2130969028, 2130969037, 2130969553,
                2130969641 };

        public static final int attrs16842901Index0 = 0;
        public static final int attrs16842901Index1 = 1;
        public static final int attrs16842901Index2 = 2;
        public static final int attrs16842901Index3 = 3;
        public static final int attrs16842901Index4 = 4;
        public static final int attrs16842901Index5 = 5;
        public static final int attrs16842901Index6 = 6;
        public static final int attrs16842901Index7 = 7;
        public static final int attrs16842901Index8 = 8;
        public static final int attrs16842901Index9 = 9;
        public static final int attrs16842901Index10 = 10;
        public static final int attrs16842901Index12 = 12;
        public static final int attrs16842901Index14 = 14;

        /**
         * A single id, 2130969632, at Index0.
         */
        public static final int[] attrs2130969632 = { 2130969632 };

        public static final int attrs2130969632Index0 = 0;

        /**
         * The largest array here: 65 ids from 16842766 to 2130969508, so positions run 0 to 64.
         * Its second id, 16842906, is at position 4 of attrs16842901, and its third, 16843039,
         * opens two other arrays.
         */
        public static final int[] attrs16842766 = { 16842766, 16842906, 16843039, 16843071, 16843088, 2130968680,
                2130968681, 2130968682, 2130968683, 2130968684, 2130968685, 2130968686, 2130968687, 2130968688,
                2130968689, 2130968690, 2130968880, 2130968881, 2130968882, 2130968883, 2130968884, 2130968885,
                2130968960, 2130968961, 2130968962, 2130968963, 2130968964, 2130968965, 2130968972, 2130968973,
                2130968974, 2130968975, 2130968976, 2130968977, 2130968978, 2130968982, 2130969050, 2130969051,
                2130969052, 2130969053, 2130969058, 2130969059, 2130969060, 2130969061, 2130969346, 2130969347,
                2130969348, 2130969349, 2130969350, 2130969378, 2130969379, 2130969380, 2130969400, 2130969401,
                2130969402, 2130969446, 2130969449, 2130969483, 2130969484, 2130969485, 2130969486, 2130969487,
                2130969506, 2130969507, 2130969508 };

        public static final int attrs16842766Index0 = 0;
        public static final int attrs16842766Index1 = 1;
        public static final int attrs16842766Index2 = 2;
        public static final int attrs16842766Index3 = 3;
        public static final int attrs16842766Index4 = 4;
        public static final int attrs16842766Index5 = 5;
        public static final int attrs16842766Index6 = 6;
        public static final int attrs16842766Index7 = 7;
        public static final int attrs16842766Index8 = 8;
        public static final int attrs16842766Index9 = 9;
        public static final int attrs16842766Index10 = 10;
        public static final int attrs16842766Index11 = 11;
        public static final int attrs16842766Index12 = 12;
        public static final int attrs16842766Index13 = 13;
        public static final int attrs16842766Index14 = 14;
        public static final int attrs16842766Index15 = 15;
        public static final int attrs16842766Index16 = 16;
        public static final int attrs16842766Index17 = 17;
        public static final int attrs16842766Index18 = 18;
        public static final int attrs16842766Index19 = 19;
        public static final int attrs16842766Index20 = 20;
        public static final int attrs16842766Index21 = 21;
        public static final int attrs16842766Index22 = 22;
        public static final int attrs16842766Index23 = 23;
        public static final int attrs16842766Index24 = 24;
        public static final int attrs16842766Index25 = 25;
        public static final int attrs16842766Index26 = 26;
        public static final int attrs16842766Index27 = 27;
        public static final int attrs16842766Index28 = 28;
        public static final int attrs16842766Index29 = 29;
        public static final int attrs16842766Index30 = 30;
        public static final int attrs16842766Index31 = 31;
        public static final int attrs16842766Index32 = 32;
        public static final int attrs16842766Index33 = 33;
        public static final int attrs16842766Index34 = 34;
        public static final int attrs16842766Index35 = 35;
        public static final int attrs16842766Index36 = 36;
        public static final int attrs16842766Index37 = 37;
        public static final int attrs16842766Index38 = 38;
        public static final int attrs16842766Index39 = 39;
        public static final int attrs16842766Index40 = 40;
        public static final int attrs16842766Index41 = 41;
        public static final int attrs16842766Index42 = 42;
        public static final int attrs16842766Index43 = 43;
        public static final int attrs16842766Index44 = 44;
        public static final int attrs16842766Index45 = 45;
        public static final int attrs16842766Index46 = 46;
        public static final int attrs16842766Index47 = 47;
        public static final int attrs16842766Index48 = 48;
        public static final int attrs16842766Index49 = 49;
        public static final int attrs16842766Index50 = 50;
        public static final int attrs16842766Index51 = 51;
        public static final int attrs16842766Index52 = 52;
        public static final int attrs16842766Index53 = 53;
        /**
         * Index54 addresses 2130969402. Positions 55 and 56 hold 2130969446 and 2130969449, and
         * Index57 resumes at 2130969483.
         */
        public static final int attrs16842766Index54 = 54;
        public static final int attrs16842766Index57 = 57;
        public static final int attrs16842766Index58 = 58;
        public static final int attrs16842766Index59 = 59;
        public static final int attrs16842766Index60 = 60;
        public static final int attrs16842766Index61 = 61;
        public static final int attrs16842766Index62 = 62;
        public static final int attrs16842766Index63 = 63;
        public static final int attrs16842766Index64 = 64;

        /**
         * Three ids: 16842804 at Index0, then 2130968966 and 2130968967 at Index1 and Index2.
         */
        public static final int[] attrs16842804To2130968967 = { 16842804, 2130968966, 2130968967 };

        public static final int attrs16842804To2130968967Index0 = 0;
        public static final int attrs16842804To2130968967Index1 = 1;
        public static final int attrs16842804To2130968967Index2 = 2;
}
