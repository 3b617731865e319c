/*
 * Builds word entries for six categories, each holding a display name, an image id, a category
 * number and a sound id loaded into that category's static SoundPool on MainActivity. addSound
 * constructs an item and appends it to the matching static group list, so each sound starts
 * loading when its item is created. The constructor picks the raw audio clip by matching the name
 * against string resources, one branch chain per category. Items can therefore only be built once
 * the static pools in MainActivity exist.
 */
package com.valdelia.myfirstwords;

import android.content.Context;

import com.valdelia.myfirstwords.mg.R;

public class SoundItem {

    /**
     * The label that the constructor matches against the string resources to choose the audio
     * clip.
     */
    public String name;
    /**
     * The image resource id passed in; this class stores it and does not use it.
     */
    int imageId;
    /**
     * Expected values are 1 to 6, and the value selects both the SoundPool and the group list. Any
     * other value gives an item with no sound loaded, and addSound adds it to no list.
     */
    int category;
    /**
     * The sample id returned by SoundPool.load. It stays 0 when the name matches no branch or the
     * category is outside 1 to 6, and it is only meaningful with the pool of the same category.
     */
    int soundId;

    /**
     * SoundPool.load returns the sample id at once while decoding goes on in the background, so a
     * clip may not be playable right after the item is built; the final argument 1 is the load
     * priority.
     */
    public SoundItem( String _name, int _imageId, int _category, Context context) {
        name = _name;
        imageId = _imageId;
        category = _category;
        // Category 1 checks eight names from top to bottom against group1SoundPool, and the first
        // match wins; the pan name maps to the frying_pan clip.
        if (category == 1) {
            if (name == context.getResources().getString(R.string.chair))soundId = MainActivity.group1SoundPool.load(context, R.raw.chair, 1); else
            if (name == context.getResources().getString(R.string.clock))soundId = MainActivity.group1SoundPool.load(context, R.raw.clock, 1); else
                if (name == context.getResources().getString(R.string.cup))soundId = MainActivity.group1SoundPool.load(context, R.raw.cup, 1); else
                    if (name == context.getResources().getString(R.string.shoe))soundId = MainActivity.group1SoundPool.load(context, R.raw.shoe, 1); else
                        if (name == context.getResources().getString(R.string.sock))soundId = MainActivity.group1SoundPool.load(context, R.raw.sock, 1); else
                            if (name == context.getResources().getString(R.string.spoon))soundId = MainActivity.group1SoundPool.load(context, R.raw.spoon, 1); else

                                if (name == context.getResources().getString(R.string.soap))soundId = MainActivity.group1SoundPool.load(context, R.raw.soap, 1); else
                                if (name == context.getResources().getString(R.string.pan))soundId = MainActivity.group1SoundPool.load(context, R.raw.frying_pan, 1);}
            else
            if (category == 2) {
                // Category 2 loads ten food names into group2SoundPool, and each clip has the same
                // name as its string resource.
                if (name == context.getResources().getString(R.string.apple))soundId = MainActivity.group2SoundPool.load(context, R.raw.apple, 1); else
                    if (name == context.getResources().getString(R.string.banana))soundId = MainActivity.group2SoundPool.load(context, R.raw.banana, 1); else
                        if (name == context.getResources().getString(R.string.bread))soundId = MainActivity.group2SoundPool.load(context, R.raw.bread, 1); else
                            if (name == context.getResources().getString(R.string.broccoli))soundId = MainActivity.group2SoundPool.load(context, R.raw.broccoli, 1); else
                                if (name == context.getResources().getString(R.string.cake))soundId = MainActivity.group2SoundPool.load(context, R.raw.cake, 1); else
                                    if (name == context.getResources().getString(R.string.cheese))soundId = MainActivity.group2SoundPool.load(context, R.raw.cheese, 1); else
                                        if (name == context.getResources().getString(R.string.orange))soundId = MainActivity.group2SoundPool.load(context, R.raw.orange, 1); else
                                            if (name == context.getResources().getString(R.string.strawberry))soundId = MainActivity.group2SoundPool.load(context, R.raw.strawberry, 1); else
                                                if (name == context.getResources().getString(R.string.tomato))soundId = MainActivity.group2SoundPool.load(context, R.raw.tomato, 1); else
                                                    if (name == context.getResources().getString(R.string.milk))soundId = MainActivity.group2SoundPool.load(context, R.raw.milk, 1);} else
                                                        if (category == 3) {
                    // Category 3 loads nine names into group3SoundPool. toybear, toycar, toyduck,
                    // toytrain and toytruck map to the teddy_bear, car, duck, train and truck
                    // clips, and category 6 loads the car and truck clips again into its own pool
                    // under separate sample ids.
                    if (name == context.getResources().getString(R.string.ball))soundId = MainActivity.group3SoundPool.load(context, R.raw.ball, 1); else
                        if (name == context.getResources().getString(R.string.doll))soundId = MainActivity.group3SoundPool.load(context, R.raw.doll, 1); else
                            if (name == context.getResources().getString(R.string.drum))soundId = MainActivity.group3SoundPool.load(context, R.raw.drum, 1); else
                                if (name == context.getResources().getString(R.string.toybear))soundId = MainActivity.group3SoundPool.load(context, R.raw.teddy_bear, 1); else
                                    if (name == context.getResources().getString(R.string.toycar))soundId = MainActivity.group3SoundPool.load(context, R.raw.car, 1); else
                                        if (name == context.getResources().getString(R.string.toyduck))soundId = MainActivity.group3SoundPool.load(context, R.raw.duck, 1); else
                                            if (name == context.getResources().getString(R.string.toytrain))soundId = MainActivity.group3SoundPool.load(context, R.raw.train, 1); else
                                                if (name == context.getResources().getString(R.string.toytruck))soundId = MainActivity.group3SoundPool.load(context, R.raw.truck, 1); else
                                                    if (name == context.getResources().getString(R.string.crayon))soundId = MainActivity.group3SoundPool.load(context, R.raw.crayon, 1);} else
                                                        if (category == 4) {
                    // Category 4 loads ten animal names into group4SoundPool, one clip each.
                    if (name == context.getResources().getString(R.string.camel))soundId = MainActivity.group4SoundPool.load(context, R.raw.camel, 1); else
                        if (name == context.getResources().getString(R.string.cat))soundId = MainActivity.group4SoundPool.load(context, R.raw.cat, 1); else
                            if (name == context.getResources().getString(R.string.cow))soundId = MainActivity.group4SoundPool.load(context, R.raw.cow, 1); else
                                if (name == context.getResources().getString(R.string.dog))soundId = MainActivity.group4SoundPool.load(context, R.raw.dog, 1); else
                                    if (name == context.getResources().getString(R.string.elephant))soundId = MainActivity.group4SoundPool.load(context, R.raw.elephant, 1); else
                                        if (name == context.getResources().getString(R.string.fish))soundId = MainActivity.group4SoundPool.load(context, R.raw.fish, 1); else
                                            if (name == context.getResources().getString(R.string.parrot))soundId = MainActivity.group4SoundPool.load(context, R.raw.parrot, 1); else
                                                if (name == context.getResources().getString(R.string.rabbit))soundId = MainActivity.group4SoundPool.load(context, R.raw.rabbit, 1); else
                                                    if (name == context.getResources().getString(R.string.zebra))soundId = MainActivity.group4SoundPool.load(context, R.raw.zebra, 1); else
                                                        if (name == context.getResources().getString(R.string.tortoise))soundId = MainActivity.group4SoundPool.load(context, R.raw.tortoise, 1);} else
                                                            if (category == 5) {
                    // Category 5 loads eight names into group5SoundPool; ladybird maps to the
                    // ladybug clip, and wateringpot and pinecone map to clips with underscores in
                    // their names.
                    if (name == context.getResources().getString(R.string.butterfly))soundId = MainActivity.group5SoundPool.load(context, R.raw.butterfly, 1); else
                        if (name == context.getResources().getString(R.string.flower))soundId = MainActivity.group5SoundPool.load(context, R.raw.flower, 1); else
                            if (name == context.getResources().getString(R.string.ladybird))soundId = MainActivity.group5SoundPool.load(context, R.raw.ladybug, 1); else
                                if (name == context.getResources().getString(R.string.leaf))soundId = MainActivity.group5SoundPool.load(context, R.raw.leaf, 1); else
                                    if (name == context.getResources().getString(R.string.tree))soundId = MainActivity.group5SoundPool.load(context, R.raw.tree, 1); else
                                        if (name == context.getResources().getString(R.string.wateringpot))soundId = MainActivity.group5SoundPool.load(context, R.raw.watering_pot, 1); else
                                            if (name == context.getResources().getString(R.string.pinecone))soundId = MainActivity.group5SoundPool.load(context, R.raw.pine_cone, 1); else
                                                if (name == context.getResources().getString(R.string.grass))soundId = MainActivity.group5SoundPool.load(context, R.raw.grass, 1);} else
                                                    if (category == 6) {
                    // Category 6 loads seven names into group6SoundPool; car and truck use the
                    // same clips as category 3, and firetruck maps to fire_truck. A name not
                    // listed here leaves soundId at 0.
                    if (name == context.getResources().getString(R.string.airplane))soundId = MainActivity.group6SoundPool.load(context, R.raw.airplane, 1); else
                        if (name == context.getResources().getString(R.string.bicycle))soundId = MainActivity.group6SoundPool.load(context, R.raw.bicycle, 1); else
                            if (name == context.getResources().getString(R.string.boat))soundId = MainActivity.group6SoundPool.load(context, R.raw.boat, 1); else
                                if (name == context.getResources().getString(R.string.car))soundId = MainActivity.group6SoundPool.load(context, R.raw.car, 1); else
                                    if (name == context.getResources().getString(R.string.digger))soundId = MainActivity.group6SoundPool.load(context, R.raw.digger, 1); else
                                        if (name == context.getResources().getString(R.string.truck))soundId = MainActivity.group6SoundPool.load(context, R.raw.truck, 1); else
                                            if (name == context.getResources().getString(R.string.firetruck))soundId = MainActivity.group6SoundPool.load(context, R.raw.fire_truck, 1);}
    }



    /**
     * Registers one word: it builds the item, which starts loading its sound, then appends it to
     * its category's list, so category 4 goes to group4Items. The order of calls sets the order
     * within each list.
     */
    public static void addSound(String _name, int _imageId, int _category, Context context) {
        // The category is tested before the item is built, so an unknown category creates no item
        // and loads no sound; the constructor then repeats the same test to choose the pool.
        if (_category==1) MainActivity.group1Items.add( new SoundItem(_name, _imageId, _category, context)); else
            if (_category==2) MainActivity.group2Items.add( new SoundItem(_name, _imageId, _category, context)); else
                if (_category==3) MainActivity.group3Items.add( new SoundItem(_name, _imageId, _category, context)); else
                    if (_category==4) MainActivity.group4Items.add( new SoundItem(_name, _imageId, _category, context)); else
                        if (_category==5) MainActivity.group5Items.add( new SoundItem(_name, _imageId, _category, context)); else
                            if (_category==6) MainActivity.group6Items.add( new SoundItem(_name, _imageId, _category, context));
    }
}
