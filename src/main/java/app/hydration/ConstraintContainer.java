/*
 * Lays out a widget tree by turning each widget's constraints into a LinearSystem and solving it.
 * solveLayout drives the work. It resets solver state as the optimization flags allow and lays out
 * nested widget groups first. Then, for each widget group, it repeatedly clears the system,
 * collects constraints from itself and its children, lets addToSolver measure leaf children and
 * build chains, solves, and reads the results back. Chains recorded through addChainByOrientation
 * sit in arrays whose counts are reset before every pass and are handed to ChainBuilder. The
 * static WidgetMeasurer.measureFlags[2] is the shared signal that some child was solved smaller
 * than its wrap size.
 */
package app.hydration;

import app.hydration.Anchor.Side;
import app.hydration.ConstraintWidget.DimensionBehaviour;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ConstraintContainer extends WidgetGroup {

  /**
   * Created lazily in solveLayout, and only when this container has a parent; finishContainer is
   * called on it before the margins are added to the final size.
   */
  private LayoutMeasurer measurer;
  /**
   * The margins set the container's position at the start of a parented solve and are added to its
   * final width and height at the end.
   */
  int marginLeft;
  int marginTop;
  int marginRight;
  int marginBottom;
  /**
   * Passed into every ChainLink created here.
   */
  private boolean virtualLayout = false;
  protected LinearSystem linearSystem = new LinearSystem();
  /**
   * Only the first horizontalChainCount or verticalChainCount entries of the chain arrays are
   * valid; both counts are zeroed before each solving pass, so earlier links are simply
   * overwritten.
   */
  int horizontalChainCount = 0;
  int verticalChainCount = 0;
  ChainLink[] verticalChains = new ChainLink[4];
  ChainLink[] horizontalChains = new ChainLink[4];
  /**
   * If this list is empty when solveLayout runs, it gets a single group over all children; groups
   * marked done are skipped.
   */
  public List<ConstraintWidgetGroup> widgetGroups = new ArrayList();
  public boolean needsMeasure = false;
  public boolean needsLayout = false;
  public boolean needsReset = false;
  public int minWidth = 0;
  public int minHeight = 0;
  /**
   * The default 7 sets bits 1, 2 and 4 only, so hasFlag(8) and hasFlag(32) are false and
   * solveLayout runs both resetAllChildren and resetGraph.
   */
  private int optimizationFlags = 7;
  /**
   * Checked before each group in solveLayout; once true, the remaining groups are not solved.
   */
  public boolean abortLayout = false;
  /**
   * Set in solveLayout when a wrap-content width grew beyond the width the container had on entry
   * and was clamped back to that width.
   */
  private boolean wrapWidthFixed = false;
  private boolean wrapHeightFixed = false;
  int debugCount = 0;

  public void setOptimizationFlags(int flags) {
	this.optimizationFlags = flags;
  }

  public int getOptimizationFlags() {
	return this.optimizationFlags;
  }

  /**
   * True only when every bit of flag is set, for example 7 & 8 = 0, so hasFlag(8) is false with
   * the default flags.
   */
  public boolean hasFlag(int flag) {
	return (this.optimizationFlags & flag) == flag;
  }

  public boolean canUseOptimizer() {
	return false;
  }

  @Override
  public void reset() {
	// The solver, margins, groups and abort state are cleared before the superclass reset runs.
	this.linearSystem.clear();
	this.marginLeft = 0;
	this.marginRight = 0;
	this.marginTop = 0;
	this.marginBottom = 0;
	this.widgetGroups.clear();
	this.abortLayout = false;
	super.reset();
  }

  public boolean getWrapWidthFixed() {
	return this.wrapWidthFixed;
  }

  public boolean getWrapHeightFixed() {
	return this.wrapHeightFixed;
  }

  /**
   * Measures leaf children before adding them, then adds chains. It returns true in every case, so
   * solveLayout always calls solve after it unless an exception was thrown first.
   */
  public boolean addToSolver(LinearSystem system) {
	this.addWidgetToSolver(system);
	int count = this.children.size();

	for(int index = 0; index < count; ++index) {
	  ConstraintWidget child = (ConstraintWidget)this.children.get(index);
	  // A nested container that wraps its content is switched to FIXED while it is added, so its
	  // size enters this system as a constant. Its original behaviour is restored right after.
	  if (child instanceof ConstraintContainer) {
		DimensionBehaviour horizontal = child.behaviours[0];
		DimensionBehaviour vertical = child.behaviours[1];
		if (horizontal == DimensionBehaviour.WRAP_CONTENT) {
		  child.setHorizontalBehaviour(DimensionBehaviour.FIXED);
		}

		if (vertical == DimensionBehaviour.WRAP_CONTENT) {
		  child.setVerticalBehaviour(DimensionBehaviour.FIXED);
		}

		child.addWidgetToSolver(system);
		if (horizontal == DimensionBehaviour.WRAP_CONTENT) {
		  child.setHorizontalBehaviour(horizontal);
		}

		if (vertical == DimensionBehaviour.WRAP_CONTENT) {
		  child.setVerticalBehaviour(vertical);
		}
	  } else {
		// Leaf widgets are measured first, so their sizes are known when their variables go into
		// the system.
		WidgetMeasurer.measure(this, system, child);
		child.addWidgetToSolver(system);
	  }
	}

	// Chains only exist after the constraint-adding steps in solveLayout have registered them,
	// which is why they are built last.
	if (this.horizontalChainCount > 0) {
	  ChainBuilder.build(this, system, 0);
	}

	if (this.verticalChainCount > 0) {
	  ChainBuilder.build(this, system, 1);
	}

	return true;
  }

  /**
   * Reads solved values into this container and each child. It sets flags[2] when any
   * MATCH_CONSTRAINT child ended narrower or shorter than its wrap size; solveLayout uses that
   * flag to decide whether a wrap-content container needs another pass.
   */
  public void checkMatchConstraints(LinearSystem system, boolean[] flags) {
	flags[2] = false;
	this.updateFromSolver(system);
	int count = this.children.size();

	for(int index = 0; index < count; ++index) {
	  ConstraintWidget child = (ConstraintWidget)this.children.get(index);
	  child.updateFromSolver(system);
	  if (child.behaviours[0] == DimensionBehaviour.MATCH_CONSTRAINT && child.getWidth() < child.getWrapWidth()) {
		flags[2] = true;
	  }

	  if (child.behaviours[1] == DimensionBehaviour.MATCH_CONSTRAINT && child.getHeight() < child.getWrapHeight()) {
		flags[2] = true;
	  }
	}

  }

  public void setVirtualLayout(boolean virtualLayout) {
	this.virtualLayout = virtualLayout;
  }

  public boolean getVirtualLayout() {
	return this.virtualLayout;
  }

  /**
   * Shifts this widget and then each direct child by the same amount; a child's own applyOffset
   * carries the shift further down.
   */
  @Override
  public void applyOffset(int deltaX) {
	super.applyOffset(deltaX);
	int size = this.children.size();

	for(int index = 0; index < size; ++index) {
	  ((ConstraintWidget)this.children.get(index)).applyOffset(deltaX);
	}

  }

  /**
   * Repeats the solve up to 8 passes per group while a wrap-content size has to change. It
   * restores the saved position, the full child list and the original dimension behaviours at the
   * end.
   */
  @Override
  public void solveLayout() {
	// For a root container (no parent), the position is zeroed during solving and restored from
	// these copies afterwards.
	int posX = this.posX;
	int posY = this.posY;
	// Sizes on entry, floored at 0. A positive value caps a wrap-content dimension later: for
	// example, a wrap width that solves to 300 with an initial width of 200 is reset to 200 and
	// fixed.
	int initialWidth = Math.max(0, this.getWidth());
	int initialHeight = Math.max(0, this.getHeight());
	this.wrapWidthFixed = false;
	this.wrapHeightFixed = false;
	if (this.parent != null) {
	  if (this.measurer == null) {
		this.measurer = new LayoutMeasurer(this);
	  }

	  this.measurer.setContainer(this);
	  this.setX(this.marginLeft);
	  this.setY(this.marginTop);
	  this.updateConstraints();
	  this.setLayoutVersion(this.linearSystem.getLayoutVersion());
	} else {
	  this.posX = 0;
	  this.posY = 0;
	}

	// Flags of 0 switch the solver optimizer off and skip both resets. Otherwise bit 8 skips the
	// child reset and bit 32 skips the graph reset.
	if (this.optimizationFlags != 0) {
	  if (!this.hasFlag(8)) {
		this.resetAllChildren();
	  }

	  if (!this.hasFlag(32)) {
		this.resetGraph();
	  }

	  this.linearSystem.optimizerEnabled = true;
	} else {
	  this.linearSystem.optimizerEnabled = false;
	}

	DimensionBehaviour verticalBehaviour = this.behaviours[1];
	DimensionBehaviour horizontalBehaviour = this.behaviours[0];
	this.resetChainCounts();
	if (this.widgetGroups.size() == 0) {
	  this.widgetGroups.clear();
	  this.widgetGroups.add(0, new ConstraintWidgetGroup(this.children));
	}

	int groupCount = this.widgetGroups.size();
	ArrayList<ConstraintWidget> allChildren = this.children;
	// Only a container that wraps in at least one dimension can take more than one pass.
	boolean wrapContent = this.getHorizontalBehaviour() == DimensionBehaviour.WRAP_CONTENT || this.getVerticalBehaviour() == DimensionBehaviour.WRAP_CONTENT;
	boolean behaviourChanged = false;

	for(int groupIndex = 0; groupIndex < groupCount && !this.abortLayout; ++groupIndex) {
	  if (!this.widgetGroups.get(groupIndex).done) {
		// With bit 32, this.children is swapped to the group's widgets for the duration of the
		// group. Every loop below, and addToSolver, then sees only that group until the full list
		// is put back after the loop.
		if (this.hasFlag(32)) {
		  if (this.getHorizontalBehaviour() == DimensionBehaviour.FIXED && this.getVerticalBehaviour() == DimensionBehaviour.FIXED) {
			this.children = (ArrayList) this.widgetGroups.get(groupIndex).getWidgets();
		  } else {
			this.children = (ArrayList) this.widgetGroups.get(groupIndex).widgets;
		  }
		}

		this.resetChainCounts();
		int childCount = this.children.size();

		// Nested groups are laid out before this level's constraints are collected, so their sizes
		// are ready when they are added as fixed.
		for(int index = 0; index < childCount; ++index) {
		  ConstraintWidget child = (ConstraintWidget)this.children.get(index);
		  if (child instanceof WidgetGroup) {
			((WidgetGroup)child).solveLayout();
		  }
		}

		int pass = 0;
		boolean needsSolve = true;

		while(needsSolve) {
		  ++pass;
		  try {
			// Each pass rebuilds the system from scratch; chain counts are reset too, so chains
			// registered while adding constraints are not added twice.
			this.linearSystem.clear();
			this.resetChainCounts();
			this.addConstraints(this.linearSystem);

			for(int index = 0; index < childCount; ++index) {
			  ConstraintWidget currentWidget = this.children.get(index);
			  currentWidget.addConstraints(this.linearSystem);
			}

			needsSolve = this.addToSolver(this.linearSystem);
			if (needsSolve) {
			  this.linearSystem.solve();
			}
		  } catch (Exception e) {
			e.printStackTrace();
			System.out.println("EXCEPTION : " + e);
		  }

		  // Because addToSolver returns true, this branch only runs when it was skipped by an
		  // exception; normally checkMatchConstraints does the readback.
		  if (!needsSolve) {
			this.updateFromSolver(this.linearSystem);

			for(int index = 0; index < childCount; ++index) {
			  ConstraintWidget child = (ConstraintWidget)this.children.get(index);
			  if (child.behaviours[0] == DimensionBehaviour.MATCH_CONSTRAINT && child.getWidth() < child.getWrapWidth()) {
				WidgetMeasurer.measureFlags[2] = true;
				break;
			  }

			  if (child.behaviours[1] == DimensionBehaviour.MATCH_CONSTRAINT && child.getHeight() < child.getWrapHeight()) {
				WidgetMeasurer.measureFlags[2] = true;
				break;
			  }
			}
		  } else {
			this.checkMatchConstraints(this.linearSystem, WidgetMeasurer.measureFlags);
		  }

		  // Stops when the container does not wrap, after the 8th pass, or when no
		  // match-constraint child is undersized.
		  if (!wrapContent || pass >= 8 || !WidgetMeasurer.measureFlags[2]) {
			needsSolve = false;
		  } else {
			// The required size is the furthest right and bottom child edge, floored at the
			// minimum. For example, children ending at x 120 and 180 with minimumWidth 150 require
			// 180.
			int maxRight = 0;
			int maxBottom = 0;

			for(int index = 0; index < childCount; ++index) {
			  ConstraintWidget child = (ConstraintWidget)this.children.get(index);
			  maxRight = Math.max(maxRight, child.posX + child.getWidth());
			  maxBottom = Math.max(maxBottom, child.posY + child.getHeight());
			}

			int requiredWidth = Math.max(this.minimumWidth, maxRight);
			int requiredHeight = Math.max(this.minimumHeight, maxBottom);
			if (horizontalBehaviour == DimensionBehaviour.WRAP_CONTENT && this.getWidth() < requiredWidth) {
			  this.setWidth(requiredWidth);
			  this.behaviours[0] = DimensionBehaviour.WRAP_CONTENT;
			  needsSolve = true;
			  behaviourChanged = true;
			} else {
			  needsSolve = false;
			}

			if (verticalBehaviour == DimensionBehaviour.WRAP_CONTENT && this.getHeight() < requiredHeight) {
			  this.setHeight(requiredHeight);
			  this.behaviours[1] = DimensionBehaviour.WRAP_CONTENT;
			  needsSolve = true;
			  behaviourChanged = true;
			}
		  }

		  // Raising the size to the minimum also fixes that dimension and forces another pass.
		  int minimumWidth = Math.max(this.minimumWidth, this.getWidth());
		  if (minimumWidth > this.getWidth()) {
			this.setWidth(minimumWidth);
			this.behaviours[0] = DimensionBehaviour.FIXED;
			needsSolve = true;
			behaviourChanged = true;
		  }

		  int minimumHeight = Math.max(this.minimumHeight, this.getHeight());
		  if (minimumHeight > this.getHeight()) {
			this.setHeight(minimumHeight);
			this.behaviours[1] = DimensionBehaviour.FIXED;
			needsSolve = true;
			behaviourChanged = true;
		  }

		  // Only when nothing else changed in this pass is a wrap size that outgrew its positive
		  // entry size clamped back to it and fixed.
		  if (!behaviourChanged) {
			if (this.behaviours[0] == DimensionBehaviour.WRAP_CONTENT && initialWidth > 0 && this.getWidth() > initialWidth) {
			  this.wrapWidthFixed = true;
			  this.behaviours[0] = DimensionBehaviour.FIXED;
			  this.setWidth(initialWidth);
			  needsSolve = true;
			  behaviourChanged = true;
			}

			if (this.behaviours[1] == DimensionBehaviour.WRAP_CONTENT && initialHeight > 0 && this.getHeight() > initialHeight) {
			  this.wrapHeightFixed = true;
			  this.behaviours[1] = DimensionBehaviour.FIXED;
			  this.setHeight(initialHeight);
			  needsSolve = true;
			  behaviourChanged = true;
			}
		  }
		}

		// Marks the group so a later solveLayout skips it while it stays in widgetGroups.
		this.widgetGroups.get(groupIndex).finish();
	  }
	}

	// Must run before any later use of children, since the group loop may have replaced the list.
	this.children = allChildren;
	// For example, a solved width of 100 with margins 8 and 8 becomes 116.
	if (this.parent != null) {
	  int finalWidth = Math.max(this.minimumWidth, this.getWidth());
	  int finalHeight = Math.max(this.minimumHeight, this.getHeight());
	  this.measurer.finishContainer(this);
	  this.setWidth(finalWidth + this.marginLeft + this.marginRight);
	  this.setHeight(finalHeight + this.marginTop + this.marginBottom);
	} else {
	  this.posX = posX;
	  this.posY = posY;
	}

	// Behaviours changed to FIXED or WRAP_CONTENT during the passes are put back to what they were
	// on entry.
	if (behaviourChanged) {
	  this.behaviours[0] = horizontalBehaviour;
	  this.behaviours[1] = verticalBehaviour;
	}

	this.setLayoutVersion(this.linearSystem.getLayoutVersion());
	// Only the root container of the tree runs measureRoot.
	if (this == this.getRootContainer()) {
	  this.measureRoot();
	}

  }

  public void resetLayout() {
	this.resetAllChildren();
	this.applyOffset(this.optimizationFlags);
  }

  /**
   * Disconnects the left and top anchor connections with a zero value; right and bottom are left
   * as they are.
   */
  public void resetAnchors() {
	AnchorConnection left = this.getAnchor(Side.LEFT).getConnection();
	AnchorConnection top = this.getAnchor(Side.TOP).getConnection();
	left.connect(null, 0.0F);
	top.connect(null, 0.0F);
  }

  /**
   * A dimension that wraps its content keeps its run's size; only non-wrap dimensions with an
   * existing run take the given value.
   */
  public void setDimensions(int width, int height) {
	if (this.behaviours[0] != DimensionBehaviour.WRAP_CONTENT && this.horizontalRun != null) {
	  this.horizontalRun.setDimension(width);
	}

	if (this.behaviours[1] != DimensionBehaviour.WRAP_CONTENT && this.verticalRun != null) {
	  this.verticalRun.setDimension(height);
	}

  }


  /**
   * This container's solver state is reset before each direct child's.
   */
  public void resetAllChildren() {
	int count = this.children.size();
	this.resetSolver();

	for(int index = 0; index < count; ++index) {
	  ((ConstraintWidget)this.children.get(index)).resetSolver();
	}

  }

  /**
   * Unless bit 8 is set, an offset is applied before the left and top anchors are disconnected.
   */
  public void resetGraph() {
	if (!this.hasFlag(8)) {
	  this.applyOffset(this.optimizationFlags);
	}

	this.resetAnchors();
  }

  private void resetChainCounts() {
	this.horizontalChainCount = 0;
	this.verticalChainCount = 0;
  }

  /**
   * 0 means horizontal and 1 vertical; any other value records nothing.
   */
  void addChainByOrientation(ConstraintWidget constraintWidget, int i) {
	if (i == 0) {
	  this.addHorizontalChain(constraintWidget);
	} else if (i == 1) {
	  this.addVerticalChain(constraintWidget);
	}
  }

  /**
   * The array doubles once count + 1 reaches its length, so a spare slot always remains. For
   * example, adding a fourth link to a length-4 array grows it to 8 first.
   */
  private void addHorizontalChain(ConstraintWidget widget) {
	int needed = this.horizontalChainCount + 1;
	ChainLink[] chains = this.horizontalChains;
	if (needed >= chains.length) {
	  this.horizontalChains = Arrays.copyOf(this.horizontalChains, chains.length * 2);
	}

	this.horizontalChains[this.horizontalChainCount] = new ChainLink(widget, 0, this.getVirtualLayout());
	++this.horizontalChainCount;
  }

  private void addVerticalChain(ConstraintWidget widget) {
	int needed = this.verticalChainCount + 1;
	ChainLink[] chains = this.verticalChains;
	if (needed >= chains.length) {
	  this.verticalChains = Arrays.copyOf(this.verticalChains, chains.length * 2);
	}

	this.verticalChains[this.verticalChainCount] = new ChainLink(widget, 1, this.getVirtualLayout());
	++this.verticalChainCount;
  }
}
